/*
 * Shows or hides the soft keyboard for one EditText through the system input method service; the
 * two static methods share no state.
 */
package com.yw.game.sdk.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Des:软键盘弹出工具：
 **/
public class KeyBoardUtils {

    //打开软键盘
    public static void openKeybord(EditText pwdEdit, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(pwdEdit, InputMethodManager.SHOW_FORCED);
        // After the view-specific request, this forced toggle is a second call that asks for the
        // keyboard to be shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //关闭软键盘
    public static void closeKeybord(EditText pwdEdit, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding uses the EditText's window token, so the view must be attached to a window; flag
        // 0 adds no hide conditions.
        imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
    }
}
