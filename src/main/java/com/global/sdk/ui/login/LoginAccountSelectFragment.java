/*
 * Shows each stored account that has saved game roles, with its roles, and logs the player back in
 * with that account's stored token. The user list comes from FileUserInfoManager, and each
 * account's roles come from a SharedPreferences string keyed by its uid, split on "@#" into JSON
 * role entries. Tapping an account's login button fetches the notice setting, may show a notice
 * dialog first, and then calls toLogin. toLogin does the token login and then fetches the game
 * URL. If the token login fails, the user is sent to a provider login or the guest screen. The
 * loading dialog is shared by toLogin and mHandler, and callbacks from the network layer report
 * back through mHandler, which runs on the main thread.
 */
package com.global.sdk.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.base.EventInfo;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.listenner.ToastTipsClickListenner;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.manager.FileUserInfoManager;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.model.GameRoleInfo;
import com.global.sdk.model.NoticeInfo;
import com.global.sdk.ui.BaseFragment;
import com.global.sdk.ui.FastLoginFragment;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.ui.dialog.LoadingDialog;
import com.global.sdk.util.ConfigManager;
import com.global.sdk.util.EventUtils;
import com.global.sdk.util.SharedPreferencesUtil;
import com.global.sdk.util.StringUtils;
import com.global.sdk.views.HorizontalListView;
import com.global.sdk.views.ListViewForScrollView;
import com.gm.wzsgdcz.sdk.model.User;
import com.gm88.gmutils.ToastHelper;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LoginAccountSelectFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mRlGaidLogin;
    private ListView lvLastAccount;
    private HorizontalListView hlvLastAccount;
    private RelativeLayout return_RL;
    private RelativeLayout customer_RL;
    private LinearLayout addAccount_ll;
    /**
     * Only one loading dialog is live at a time; toLogin creates it, and mHandler or the
     * token-login failure path cancels it.
     */
    private LoadingDialog loadingDialog;
    private TextView tvVersionInfo;

    /**
     * Bound to the main Looper, so handleMessage runs on the UI thread whichever thread sent the
     * message; that lets network callbacks close the dialog and show toasts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Error case, sent when the game URL request or the token login reports an error:
                // the dialog is cancelled and msg.obj must hold the message text for the toast.
                case 2:
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    String errMsg = (String) msg.obj;
                    ToastHelper.toast(GMSDK.getActivity(), errMsg);
                    break;
                // Success case: the dialog is cancelled if it is showing, and the field is cleared
                // in finally even if cancel throws, so the next toLogin does not touch a dismissed
                // dialog.
                case 3:
                    try {
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                    } catch (Exception e) {

                    } finally {
                        loadingDialog = null;
                    }
                    break;
                // Any other code only closes the dialog and leaves the field set.
                default:
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout holds both a vertical and a horizontal list, and either may be absent, so
        // each is null-checked before use.
        View view = inflater.inflate(R.layout.gm_login_account_select, null, false);
        lvLastAccount = view.findViewById(R.id.item_user_last_account_role_info_new);
        hlvLastAccount = view.findViewById(R.id.item_user_last_account_role_info_new_horizontal);
        List<User> userList = FileUserInfoManager.getInstance().getUserList();
        int count = 0;
        for (User user : userList) {
            //加载账号下所有用户的角色信息
            String value = SharedPreferencesUtil.getString(EventInfo.SP_GAME_ROLE_LIST_INFO + user.getUid(), "");
            if (StringUtils.isNoEmpty(value)) {
                String[] roles = value.split("@#");
                count = roles.length;
            }
        }

        // This role adapter is empty until setDataList is called; onActivityCreated runs after
        // this method and puts an account adapter on the same lists, so this one is replaced.
        RoleListAdapter gameRoleListAdapter = new RoleListAdapter(baseActivity);

        return_RL = view.findViewById(R.id.rl_choose_account_return);
        customer_RL = view.findViewById(R.id.rl_choose_account_customer);
        addAccount_ll = view.findViewById(R.id.ll_add_new_account);
        tvVersionInfo = view.findViewById(R.id.gm_login_account_select_tv_version);
        mRlGaidLogin = view.findViewById(R.id.gm_login_account_rl_other_devices);
        // The other-devices entry is shown only when Config has at least one device info entry;
        // otherwise it keeps the visibility set in the layout.
        if (Config.getInstance().getDeviceInfoList() != null && Config.getInstance().getDeviceInfoList().size() > 0) {
            mRlGaidLogin.setVisibility(View.VISIBLE);
        }
        if (null != lvLastAccount) {
            lvLastAccount.setAdapter(gameRoleListAdapter);
        }
        if (null != hlvLastAccount) {
            hlvLastAccount.setAdapter(gameRoleListAdapter);
        }

        return_RL.setOnClickListener(this);
        customer_RL.setOnClickListener(this);
        addAccount_ll.setOnClickListener(this);
        mRlGaidLogin.setOnClickListener(this);

        // newInstance stores "param" here: "1" shows the return button and any other value hides
        // it. Without arguments the layout default stays.
        if (null != getArguments()) {
            String mParam1 = getArguments().getString("param");
            Log.d("mParam1", "mParam1" + mParam1);
            return_RL.setVisibility(mParam1.equals("1") ? View.VISIBLE : View.GONE);
        }
        EventUtils.getIntance().setBind(false);

        // 设置版本号
        setVersionInfo();

        return view;
    }

    /**
     * 设置版本信息
     */
    private void setVersionInfo() {
        // The result is "V", the SDK version, two spaces, then the release id from ConfigManager.
        tvVersionInfo.setText("V" + GMSDK.SDK_VERSION + "  " + ConfigManager.getInstance().getReleaseId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the adapter set in onCreateView, so the lists end up showing one row per
        // account.
        LastUserAccountAdapter adapter = new LastUserAccountAdapter(baseActivity);
        if (null != lvLastAccount) {
            lvLastAccount.setAdapter(adapter);
        }
        if (null != hlvLastAccount) {
            hlvLastAccount.setAdapter(adapter);
        }
        // Only accounts with at least one saved role are listed; accounts without a stored role
        // string are left out.
        List<User> userList = FileUserInfoManager.getInstance().getUserList();
        List<User> newUserList = new ArrayList<>();
        //过滤掉角色信息为空的列表
        for (User user : userList) {
            //加载账号下所有用户的角色信息
            String value = SharedPreferencesUtil.getString(EventInfo.SP_GAME_ROLE_LIST_INFO + user.getUid(), "");
            if (StringUtils.isNoEmpty(value)) {
                String[] roles = value.split("@#");
                // split drops trailing empty strings, so a value made only of separators such as
                // "@#@#" gives zero elements and the account is skipped, while "{a}@#{b}" gives
                // two.
                if (roles.length > 0) {
                    newUserList.add(user);
                }
            }
        }
        adapter.setDataList(newUserList);
    }

    /**
     * The value is read back in onCreateView under the key "param"; pass "1" to show the return
     * button.
     */
    public static LoginAccountSelectFragment newInstance(String param1) {
        LoginAccountSelectFragment fragment = new LoginAccountSelectFragment();
        Bundle args = new Bundle();
        args.putString("param", param1);
        fragment.setArguments(args);
        return fragment;
    }

    // 跳转进入GAID登录界面
    private void clickGaidLogin() {
        // Reuses the GaidLoginFragment that getFragmentByName returns for this activity, rather
        // than always creating a new one.
        GaidLoginFragment gaidLoginFragment = (GaidLoginFragment) getFragmentByName(baseActivity, GaidLoginFragment.class);
        redirectFragment(gaidLoginFragment);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by comparing resource ids with those of the four fields, so each field
        // must have been bound in onCreateView first.
        if (v.getId() == customer_RL.getId()) {
            //进入官网客服中心
            GMSDK.showServiceCenter();
        } else if (v.getId() == return_RL.getId()) {
            dofinish();
        } else if (v.getId() == addAccount_ll.getId()) {
            LoginMainNewFragment newFragment = new LoginMainNewFragment();
            redirectFragment(newFragment);
        } else if (v.getId() == mRlGaidLogin.getId()) {
            clickGaidLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back to the front, so the flag is set again even if
        // other code cleared it.
        Config.getInstance().setThirdNeedLogin(true);
    }

    //适配每个用户的角色
    class RoleListAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Each element is one role as a JSON string, from splitting the stored value on "@#"; it
         * is parsed only when its row is drawn.
         */
        private String[] mDataLists;
        LayoutInflater mInflater;

        //构造区
        public RoleListAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        //初始化数据
        public void setDataList(String[] lists) {
            this.mDataLists = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null array, before setDataList is called, counts as an empty list.
            return mDataLists == null ? 0 : mDataLists.length;
        }

        @Override
        public Object getItem(int position) {
            // Indexes the array directly, so it expects a position below getCount.
            return mDataLists[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder fViewholder = null;

            // 判断View是否已经存在，如果存在就使用，如果不存在就重新初始化
            View view = null;
            if (convertView != null) {
                fViewholder = (ViewHolder) convertView.getTag();
                view = convertView;
            } else {
                fViewholder = new ViewHolder();

                view = mInflater.inflate(R.layout.item_user_last_account_role_info_new,
                        null);

                fViewholder.tv_role_name = view.findViewById(R.id.tv_role_name);
                fViewholder.tv_role_name_num = view.findViewById(R.id.tv_role_name_num);
                view.setTag(fViewholder);
            }
            Gson gson = new Gson();
            // A new Gson is built and the JSON parsed on every row bind; a null result leaves the
            // row's text as it was.
            GameRoleInfo roleInfo = gson.fromJson(mDataLists[position], GameRoleInfo.class);
            if (roleInfo != null) {
                fViewholder.tv_role_name.setText(roleInfo.getRoleName());
                //优先显示服务器名称,没有时显示服务器ID
                if (roleInfo.getServerName() != null) {
                    fViewholder.tv_role_name_num.setText(roleInfo.getServerName());
                } else {
                    fViewholder.tv_role_name_num.setText(roleInfo.getRoleServer());
                }
            }
            return view;
        }

        //控件类
        private class ViewHolder {
            TextView tv_role_name; //角色名
            TextView tv_role_name_num;  //角色服务器
        }
    }

    /**
     * One row per account, built from the filtered user list. Each row has its own nested
     * RoleListAdapter for that account's roles, and its login button starts the token login
     * through toLogin.
     */
    class LastUserAccountAdapter extends BaseAdapter {
        private Context mContext;
        LayoutInflater mInflater;
        private List<User> mDataList;
        String product_url;

        public LastUserAccountAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The list is copied into a list owned by the adapter, reusing the old list after clearing
         * it, so later changes to the caller's list do not reach the adapter.
         */
        public void setDataList(List<User> users) {
            if (mDataList == null) {
                mDataList = new ArrayList<User>();
            } else {
                mDataList.clear();
            }
            mDataList.addAll(users);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 both before setDataList and for an empty list; every row reports item id
            // 0.
            return mDataList == null || mDataList.isEmpty() ? 0 : mDataList
                    .size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        List<Integer> listFlag;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder fViewholder = null;

            // 判断View是否已经存在，如果存在就使用，如果不存在就重新初始化
            View view = null;
            if (convertView != null) {
                fViewholder = (ViewHolder) convertView.getTag();
                view = convertView;
            } else {
                fViewholder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_new_login_account_list, null);
                fViewholder.tv_account_last_item_time = view.findViewById(R.id.tv_account_last_item_time);
                fViewholder.iv_account_icon = view.findViewById(R.id.iv_account_icon);
                fViewholder.iv_account_icon.bringToFront();
                fViewholder.tv_account_last_item_login_type = view.findViewById(R.id.tv_account_last_item_login_account);
                fViewholder.tv_account_last_item_login = view.findViewById(R.id.tv_account_last_item_login);
                fViewholder.lv_role_list = view.findViewById(R.id.lv_role_list);
                fViewholder.tvbtnLogin = view.findViewById(R.id.item_new_login_account_list_tv_login);
                fViewholder.ivArrow = view.findViewById(R.id.item_new_login_account_list_iv_arrow);
                fViewholder.tvCharacters = view.findViewById(R.id.item_new_login_account_list_tv_chracters);
                fViewholder.llExpand = view.findViewById(R.id.item_new_login_account_list_ll_expand);
                fViewholder.llRoleInfo = view.findViewById(R.id.item_new_login_account_list_ll_role_info);
                view.setTag(fViewholder);
            }

            // Recycled row views are filled again for the current account, so every field below is
            // set on each bind, including blanking the time text.
            final User mUser = mDataList.get(position);

            if (StringUtils.isNoEmpty(mUser.getNickname())) {
                fViewholder.tv_account_last_item_login_type.setText(mUser
                        .getNickname());
            } else {
                fViewholder.tv_account_last_item_login_type.setText(mUser
                        .getUid());
            }

            // The last time is parsed as a long; an empty string or 0 leaves the time blank
            // instead of showing the epoch.
            if (StringUtils.isNoEmpty(mUser.getLastTime())) {
                long lastTime = StringUtils.toLong(mUser.getLastTime());
                if (lastTime != 0) {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            " yyyy-MM-dd HH:mm");// 年 月 日 时 分
                    // Format.format treats the Long as milliseconds since the epoch. Because the
                    // pattern starts with a space, the shown text has two spaces after the
                    // last-login label.
                    String dateStr = formatter.format(lastTime);
                    fViewholder.tv_account_last_item_time
                            .setText(baseActivity.getString(R.string.gm_last_login) + " " + dateStr);
                } else {
                    fViewholder.tv_account_last_item_time.setText("");
                }
            } else {
                fViewholder.tv_account_last_item_time.setText("");
            }

            // Login types are matched exactly here. Any type other than the five named, including
            // null, falls back to the account icon, the same one used for "account".
            if (StringUtils.isEquals(mUser.getLoginType(), "guest")) {
                fViewholder.iv_account_icon
                        .setImageResource(R.drawable.ic_login_guest_new);
            } else if (StringUtils.isEquals(mUser.getLoginType(), "google")) {
                fViewholder.iv_account_icon
                        .setImageResource(R.drawable.ic_login_google);
            } else if (StringUtils.isEquals(mUser.getLoginType(), "line")) {
                fViewholder.iv_account_icon.setImageResource(R.drawable.ic_login_line);
            } else if (StringUtils
                    .isEquals(mUser.getLoginType(), "facebook")) {
                fViewholder.iv_account_icon
                        .setImageResource(R.drawable.ic_login_facebook);
            } else if (StringUtils
                    .isEquals(mUser.getLoginType(), "twitter")) {
                fViewholder.iv_account_icon
                        .setImageResource(R.drawable.ic_login_twitter);
            } else if (StringUtils
                    .isEquals(mUser.getLoginType(), "account")) {
                fViewholder.iv_account_icon
                        .setImageResource(R.drawable.ic_login_account_new);
            } else {
                fViewholder.iv_account_icon
                        .setImageResource(R.drawable.ic_login_account_new);
            }
            // Listeners are set again on every bind so that a recycled row acts on the account now
            // shown in it, not on the account it first showed.
            if (mUser != null) {
                fViewholder.tvbtnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login waits for the notice setting. A pre-login notice, if any, is shown
                        // in a dialog, and the login starts from the dialog's button.
                        GameHttpManager.doGetNoticeSetting(new HttpRequestCallback() {
                            @Override
                            public void onSuccessObj(Object data) {
                                final NoticeInfo noticeInfo = (NoticeInfo) data;
                                // An empty or null notice text skips the dialog and logs in at
                                // once.
                                if (!TextUtils.isEmpty(noticeInfo.getBefore_login_notice())) {
                                    DialogPresenter.showTipsDialog(baseActivity, GMSDK.getActivity().getResources()
                                            .getString(R.string.gm_toast_tips_title_01), noticeInfo.getBefore_login_notice(),
                                            "OK", false, false, new ToastTipsClickListenner() {
                                                @Override
                                                public void onClick(View view) {
                                                    toLogin(mUser);
                                                }
                                            });

                                } else {
                                    toLogin(mUser);
                                }
                            }

                            @Override
                            public void onFail(String err) {
                                // A failed notice request does not block login.
                                toLogin(mUser);
                            }
                        });

                    }
                });
                // The holder is copied to a final local so the click listener can toggle this
                // row's role panel and arrow icon.
                final ViewHolder expandHolder = fViewholder;
                fViewholder.llExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expandHolder.llRoleInfo.getVisibility() == View.VISIBLE) {
                            expandHolder.llRoleInfo.setVisibility(View.GONE);
                            expandHolder.ivArrow.setImageResource(R.drawable.ic_arrow_down_gray);
                        } else {
                            expandHolder.llRoleInfo.setVisibility(View.VISIBLE);
                            expandHolder.ivArrow.setImageResource(R.drawable.ic_arrow_up_gray);
                        }
                    }
                });
                // A new role adapter is built for each bind. An account with no stored string
                // reads "", which splits into a single empty element, so the count shows 1.
                String value = SharedPreferencesUtil.getString(EventInfo.SP_GAME_ROLE_LIST_INFO + mUser.getUid(), "");
                String[] roles = value.split("@#");
                RoleListAdapter gameRoleListAdapter = new RoleListAdapter(baseActivity);
                fViewholder.lv_role_list.setAdapter(gameRoleListAdapter);
                // The count comes from the split array, so it equals the number of rows given to
                // the nested role list.
                fViewholder.tvCharacters.setText(roles.length + " " + getString(R.string.gm_login_find_account_role_name));
                gameRoleListAdapter.setDataList(roles);
            }

            return view;
        }

        /**
         * Uses the account's stored login type and token. The outcome is either callback 113 with
         * the game URL response, or an error toast, or a redirect to a provider login.
         */
        private void toLogin(final User mUser) {
            // a second tap before the first answer replaces the dialog: the first one goes
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            loadingDialog = new LoadingDialog(baseActivity);
            loadingDialog.show();

            // The callbacks below cover success, failure and error separately. Success and error
            // report through mHandler, while onFail closes the dialog and toasts directly.
            GmHttpManager.doTokenLogin(mUser.getLoginType(), mUser.getToken(), new HttpRequestCallback() {
                @Override
                public void onSuccess(String data) {
                    // The game URL is requested only after the token login succeeds, and the
                    // loading dialog stays open until this second request ends.
                    GameHttpManager.doGetGameURL(new HttpRequestCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // Message 3 closes the dialog and clears the shared field before the
                            // result goes to the game.
                            Message msg = new Message();
                            msg.what = 3;
                            mHandler.sendMessage(msg);
                            // The response body of the game URL request is passed on with code
                            // 113, and then the fragment finishes.
                            CallBackManager.makeCallBack(113,
                                    data);
                            dofinish();
                        }

                        @Override
                        public void onFail(String errMsg) {
                            // Message 2 closes the dialog and toasts errMsg, and the user stays on
                            // this screen.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = errMsg;
                            mHandler.sendMessage(msg);
                        }
                    });

                }

                @Override
                public void onFail(String errMsg) {
                    // The dialog is cancelled here but the field keeps the dialog, so the next
                    // toLogin cancels it again before making a new one.
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    ToastHelper.toast(GMSDK.getActivity(), errMsg);
                    //登录失败添加二次登录
                    if (mUser.getLoginType() != null && !mUser.getLoginType().isEmpty()) {
                        if (mUser.getLoginType().contains("google")) {
                            googleLogin();
                        } else if (mUser.getLoginType().contains("facebook")) {
                            facebookLogin();
                        } else if (mUser.getLoginType().contains("line")) {
                            lineLogin();
                        } else if (mUser.getLoginType().contains("twitter")) {
                            twitterLogin();
                        } else if (mUser.getLoginType().contains("guest")) {
                            // Guest accounts go to the quick-login screen instead of a provider
                            // login; a type that matches none of the five gets only the toast.
                            FastLoginFragment fastLoginFragment = (FastLoginFragment) getFragmentByName(baseActivity, FastLoginFragment.class);
                            redirectFragment(fastLoginFragment);
                        }
                    }
                }

                @Override
                public void onError(String errMsg) {
                    super.onError(errMsg);
                    // An error is sent through mHandler as message 2, which closes the dialog and
                    // shows the error text on the main thread.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = errMsg;
                    mHandler.sendMessage(msg);
                }
            });
        }


        private class ViewHolder {
            ImageView iv_account_icon;
            TextView tv_account_last_item_login_type;
            TextView tv_account_last_item_time;
            LinearLayout tv_account_last_item_login;
            TextView tvbtnLogin;
            ImageView ivArrow;
            TextView tvCharacters;
            LinearLayout llExpand;
            LinearLayout llRoleInfo;
            ListViewForScrollView lv_role_list;
        }
    }
}
