package com.yw.game.sdk;

import android.app.Activity;

/**
 * Showing, hiding and placing the menu bar are kept as separate calls, so a location can be set
 * whether the bar is shown or not.
 */
public interface ISDKMenubar {

    public void showMenubar(Activity mActivity);
    public void hideMenubar(Activity mActivity);
    /**
     * -1： 正中央
     2： 右边偏上，且有可隐藏
     3：左边偏上，且有可隐藏
     4：右边正中，且有可隐藏
     5：左边正中，且有可隐藏
     6：右边偏下，且有可隐藏
     7：左边偏下，且有可隐藏
     51： 右边偏上
     52：右边正中
     53：右边偏下
     61 ：左边偏上
     62： 左边正中
     63： 左边偏下
     11 ：右上角
     12：左上角
     13：左下角
     14：右下角
     21：右边位置随机
     22： 左边位置随机
     * */
    public void setMenubarLocation(int location);
}
