/*
 * Real-name verification dialog with name and ID-card fields whose explanatory text depends on the
 * channel and on whether it was opened from login or pay. Submit validates the input locally,
 * starts YWCommonSDKTask.realNameTask and dismisses at once. The task's callbacks then post
 * success or failure toasts to the owner activity's UI thread. The close icon may log out or
 * report an exit, depending on the channel and the force-exit flag. showRealNameDialog builds the
 * dialog as non-cancelable and sets the owner activity that both handlers rely on.
 */
package com.ixlefen.commonsdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.YWCommonSDK;
import com.ixlefen.commonsdk.callback.OnCommonRealNameCallback;
import com.ixlefen.commonsdk.tasks.YWCommonSDKTask;
import com.ixlefen.commonsdk.util.RegexUtil;
import com.ixlefen.commonsdk.util.YWResource;
import com.yw.game.sdk.utils.ChannelUtil;
import com.yw.game.sdk.utils.DensityUtils;
import com.yw.game.sdk.utils.ToastUtil;

public class RealNameDialog extends BaseDialog {
    // 标识从登录界面显示实名制
    public static final int FROM_LOGIN = 1;
    // 标识当前为支付时的限制条件
    public static final int FROM_PAY = 2;

    private TextView mContentTv;
    private TextView mTitleTv;
    private EditText mNameEdit;
    private EditText mIdCardEdit;
    private Button mSubmitBtn;
    private ImageView mCloseImg;

    /**
     * These initializers run after BaseDialog's constructor, which is harmless because
     * dialogCreated never reads them; the three-argument constructor overwrites both afterwards.
     */
    private int mFrom = FROM_LOGIN;
    private boolean mIsForceExit = false;

    /**
     * This constructor never calls setViewData, so the text is left as the layout defines it and
     * neither button gets a listener.
     */
    public RealNameDialog(Context context) {
        super(context, YWResource.getInstance(context).getStyleForId("ActivityDialog"));
    }

    public RealNameDialog(Context context, int from, boolean isForceExit) {
        super(context, YWResource.getInstance(context).getStyleForId("ActivityDialog"));
        mFrom = from;
        mIsForceExit = isForceExit;
        // setViewData must come after super, because the views exist from dialogCreated but mFrom
        // and mIsForceExit are only known now.
        setViewData();
    }

    public static void showRealNameDialog(final Activity activity, int from) {
        showRealNameDialog(activity, from, false);
    }

    public static void showRealNameDialog(final Activity activity, int from, boolean isForceExit) {
        RealNameDialog realNameDialog = new RealNameDialog(activity, from, isForceExit);
        // The owner activity must be set, because every toast, the SDK task and the logout call
        // obtain it through getOwnerActivity.
        realNameDialog.setOwnerActivity(activity);
        // The back key and outside touches cannot close the dialog, so it ends only through submit
        // or the close icon.
        realNameDialog.setCancelable(false);
        realNameDialog.setCanceledOnTouchOutside(false);
        realNameDialog.show();
        realNameDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.getLayoutForId("yw_game_real_name_layout");
    }

    @Override
    protected void dialogCreated(View dialogView) {
        mContentTv = (TextView) dialogView.findViewById(R.getIdForId("real_name_content_tv"));
        mTitleTv = (TextView) dialogView.findViewById(R.getIdForId("title_tv"));
        mNameEdit = (EditText) dialogView.findViewById(R.getIdForId("name_edit"));
        mIdCardEdit = (EditText) dialogView.findViewById(R.getIdForId("id_card_edit"));
        mSubmitBtn = (Button) dialogView.findViewById(R.getIdForId("submit_btn"));
        mCloseImg = (ImageView) dialogView.findViewById(R.getIdForId("close_img"));
    }

    private void setViewData() {
        // Channels that are neither official nor AD official keep the layout's default text, but
        // the buttons below are still wired.
        if (ChannelUtil.isOfficial(getContext())) { // 不同渠道，展示实名制和防沉迷页面数据不一致
            mContentTv.setText(Html.fromHtml(R.getString("yw_game_real_name_content")));
        } else if (ChannelUtil.isADOfficial(getContext())) {
            mTitleTv.setVisibility(View.GONE);
            // The cast expects the content view's parent to be a FrameLayout; the 30dp top margin
            // takes the place of the hidden title.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentTv.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), 30.0F);
            // A value other than FROM_LOGIN or FROM_PAY leaves the content text unchanged.
            switch (mFrom) {
                case FROM_LOGIN:
                    String content = R.getString("yw_game_real_name_ad_content");
                    mContentTv.setText(content);
                    break;
                case FROM_PAY:
                    mContentTv.setText(Html.fromHtml(R.getString("yw_game_ad_tip")));
                    break;
            }
        }

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mNameEdit.getText().toString();
                String idCard = mIdCardEdit.getText().toString();
                // Checks run in order: empty name, empty ID, ID format, name format. The first
                // failure shows a toast and returns, so the dialog stays open.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(getOwnerActivity(), "请输入您的姓名", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.show(getOwnerActivity(), "请输入您的身份证号", Toast.LENGTH_SHORT);
                    return;
                }
                if (!RegexUtil.isRealIDCard(idCard)) {
                    ToastUtil.show(getOwnerActivity(), "请填写真实的身份证号码", Toast.LENGTH_SHORT);
                    return;
                }
                if (!RegexUtil.isRealName(name)) {
                    ToastUtil.show(getOwnerActivity(), "请填写真实的姓名", Toast.LENGTH_SHORT);
                    return;
                }
                YWCommonSDKTask.getInstance().realNameTask(getOwnerActivity(), idCard, name, new OnCommonRealNameCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is set before the owner check, so it is recorded even when the
                        // activity is no longer available.
                        YWCommonApplication.setIsRealName(true);
                        if (getOwnerActivity() != null) {
                            // Toasts are posted through runOnUiThread, so this callback may be
                            // invoked from a thread other than the UI thread.
                            getOwnerActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(getOwnerActivity(), "实名制成功！", Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {
                        if (getOwnerActivity() != null) {
                            getOwnerActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(getOwnerActivity(), "实名制失败！", Toast.LENGTH_SHORT);

                                }
                            });
                        }

                    }
                });
                // The dialog closes right after the request starts without waiting for its result;
                // the outcome appears only as a later toast.
                dismiss();
            }
        });

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The official channel always takes the account path, while the AD-official
                // channel does so only when force exit was requested; every other case just
                // dismisses.
                if (ChannelUtil.isOfficial(getContext()) || (ChannelUtil.isADOfficial(getContext()) && mIsForceExit)) {
                    // AD版本和官方版本切换账号行为
                    if (YWCommonSDK.getInstance().hasLogout(getOwnerActivity())) {
                        // openId is cleared before logout so that no stale id remains after
                        // leaving.
                        YWCommonApplication.setOpenId("");//退出时清空openId
                        YWCommonSDK.getInstance().logout(getOwnerActivity(), null);
                    } else if (YWCommonSDK.getEventHandler() != null) {
                        // When hasLogout is false, a registered event handler receives
                        // onExitComplete("success"); with no handler, nothing is sent.
                        YWCommonSDK.getEventHandler().onExitComplete("success");
                    }
                }
                // The dialog closes on every close-icon tap, whichever branch ran.
                dismiss();
            }
        });
    }
}
