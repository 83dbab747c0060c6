/*
 * Callback that OrderCheckListDialog fires from onStop so the caller can go on to channel payment.
 */
package com.ixlefen.commonsdk.ui.purchase;

public interface OnOrderCheckComplete {
    void continueChannelPay();
}
