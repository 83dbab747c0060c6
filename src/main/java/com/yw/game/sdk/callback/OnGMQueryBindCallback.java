package com.yw.game.sdk.callback;

/**
 * 用户中心中关系绑定查询接口
 */
public interface OnGMQueryBindCallback {
    /**
     * code is GMSDK's answer to the query: 601 for a bound account, 602 for a guest, 603 when it failed.
     */
    void onQueryBind(int code, String data);

}
