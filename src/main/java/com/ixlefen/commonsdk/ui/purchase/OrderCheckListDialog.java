/*
 * Shows one app-wide dialog that lists unfinished orders, so the player can re-check each one
 * before paying again. showOrderCheckListDialog stores the activity, the order list and the
 * completion callback in static fields, then creates and shows the dialog on the UI thread.
 * onCreate, the row adapter and checkOrder all read those statics. A successful check removes that
 * order from the list and redraws the list. Dismissing the dialog, through the continue button or
 * hideDialog, leads to onStop, which fires continueChannelPay and clears every static so the next
 * call starts fresh.
 */
package com.ixlefen.commonsdk.ui.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ixlefen.commonsdk.entity.YWGameOrderInfo;
import com.ixlefen.commonsdk.util.YWGameOrderHelper;
import com.yw.game.sdk.utils.L;
import com.yw.game.sdk.utils.ToastUtil;
import com.yw.game.sdk.utils.YWResourceUtils;

import java.util.List;

public class OrderCheckListDialog extends Dialog{

    private static final String TAG = OrderCheckListDialog.class
            .getSimpleName();

    protected static final String YW_UNION_GAME_THEME_STYLE = "YWUnionCommonDialog_Theme";

    /**
     * The single shared instance. It stays non-null from the first show until onStop, so repeated
     * calls reuse it instead of stacking dialogs.
     */
    static OrderCheckListDialog dialog = null;

    /**
     * Set by showOrderCheckListDialog before the dialog is built and read by onCreate and
     * checkOrder, so that method must run first; destroy resets these fields to null.
     */
    static Activity mActivity;

    static List<YWGameOrderInfo> dataList;

    static OnOrderCheckComplete onOrderCheckComplete;
    private ListView orderCheckLv;

    private OrderListAdapter adpter;

    private Button continuePayBtn;

    public OrderCheckListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void showOrderCheckListDialog(final Activity activity,
                                                List<YWGameOrderInfo> dataList,
                                                OnOrderCheckComplete onOrderCheckCompletes) {
        L.d(TAG, "showOrderCheckListDialog()");
        mActivity = activity;
        OrderCheckListDialog.dataList = dataList;
        onOrderCheckComplete = onOrderCheckCompletes;
        final int themeResId = YWResourceUtils.getStyleForId(activity,
                YW_UNION_GAME_THEME_STYLE);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(dialog == null){
                    dialog = new OrderCheckListDialog(activity,themeResId);
                }
                // With a null or empty list nothing is shown, so onStop never runs and
                // continueChannelPay is not called from here. A dialog that is already visible is
                // left as it is.
                if(!dialog.isShowing() && OrderCheckListDialog.dataList != null
                        && OrderCheckListDialog.dataList.size() >0){
                    dialog.show();
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(YWResourceUtils.getLayoutResId(mActivity,"yw_union_game_dialog_order_check_list"));
        initView();
        initListener();
    }

    private void initView() {
        orderCheckLv = (ListView) findViewById(YWResourceUtils.getIdForId(mActivity,"order_check_listview"));
        int layoutResId = YWResourceUtils.getLayoutResId(mActivity, "yw_union_game_order_list_item");
        adpter = new OrderListAdapter(mActivity,dataList,layoutResId, new OrderListAdapter.OnCheckOrderBtnClicked() {
            @Override
            public void onClick(YWGameOrderInfo orderInfo) {
                checkOrder(orderInfo);
            }
        });
        orderCheckLv.setAdapter(adpter);
        continuePayBtn = (Button) findViewById(YWResourceUtils.getIdForId(mActivity,"continue_pay_btn"));
    }

    /**
     * 单个订单补单
     * @param orderInfo 要补单的订单
     */
    private void checkOrder(final YWGameOrderInfo orderInfo) {
        YWGameOrderHelper.orderCheck(mActivity, orderInfo, new YWGameOrderHelper.OnCheckPayComplete() {
            @Override
            public void onSuccess() {
                L.d(TAG,"checkOrder >> onSuccess()");
                // dataList is the list handed to the adapter in initView. The redraw is posted to
                // the UI thread because the adapter's views may only be touched there.
                dataList.remove(orderInfo);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adpter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError() {
                L.e(TAG,"checkOrder >> onError()");
                ToastUtil.showLong(mActivity,"补单失败，请联系客服补单~");
            }
        });
    }

    private void initListener() {
        continuePayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });
    }

    /**
     * Does nothing when there is no dialog or it is already hidden; a real dismiss leads on to
     * onStop.
     */
    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Clearing dialog lets the next showOrderCheckListDialog build a fresh instance, and dropping
     * mActivity releases the activity.
     */
    private void destroy() {
        dialog = null;
        mActivity = null;
        dataList = null;
        onOrderCheckComplete = null;
    }

    @Override
    protected void onStop() {
        L.e(TAG,"onStop()");
        super.onStop();
        // Dialog.dismiss calls onStop, so every dismissal reaches here. The callback is fired
        // before destroy sets it to null.
        if (onOrderCheckComplete != null) {
            onOrderCheckComplete.continueChannelPay();
        }
        destroy();
    }
}
