package com.yw.game.sdk.callback;

/**
 * 用户中心中关系绑定查询接口
 */
public interface OnGMQueryBindCallback {
    /**
     * channelId uses the numeric channel codes such as those in ChannelMap.
     */
    void onQueryBind(int channelId, String data);

}
