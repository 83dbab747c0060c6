/*
 * Error codes 6001 to 6004 for internal, unknown, HTTP and invalid-user failures, kept apart from
 * ErrorCode's 8000 range.
 */
package com.yw.game.sdk.consts;

public class HttpErrorCode {
    /**
     * 内部异常
     */
    public final static int ERROR_INTERNAL_EXCEPTION = 6001;
    /**
     * 未知错误
     */
    public final static int ERROR_UNKNOWN = 6002;
    /**
     * http请求错误
     */
    public final static int ERROR_HTTP = 6003;

    /**
     * 用户数据无效
     */
    public final static int ERROR_USER_INFO_INVALID = 6004;
}
