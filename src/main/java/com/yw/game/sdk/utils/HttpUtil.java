/*
 * Helpers for building HTTP requests, both static and stateless: one joins a base address and a
 * string map into a query-string address, and the other copies a map into an OkHttp form body.
 */
package com.yw.game.sdk.utils;

import java.util.Map;

import okhttp3.FormBody;

/**
 * Des:http 工具类.
 **/
public class HttpUtil {

    /**
     * Throwing here stops instances being made even when the private constructor is reached by
     * reflection.
     */
    private HttpUtil(){
        throw new UnsupportedOperationException("can not initiate this class.");
    }

    /**
     * 生成请求地址.
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return 带参数请求的地址
     */
    public static String generateUrlPath(String url, Map<String, String> params) {
        String temp = url;
        temp += "?";
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                temp += entry.getKey() + "=" + entry.getValue() + "&";
            }
        }
        // Drops the last character, which is the trailing "&" or, for an empty map, the lone "?":
        // url "a" with {k=v} gives "a?k=v", and an empty map gives "a".
        temp = temp.substring(0, temp.length() - 1);
        // Removes every space in the whole result, the address included.
        temp = temp.replace(" ", "");
        return temp;
    }

    /**
     * 创建请求参数.
     */
    public static FormBody buildFormBody(Map param) {
        FormBody.Builder builder = new FormBody.Builder();
        if (param.size() > 0) {
            for (Map.Entry<String, String> entry: ((Map<String, String>)param).entrySet()){
                builder.add(entry.getKey(),entry.getValue());
            }
        }
        return builder.build();
    }
}
