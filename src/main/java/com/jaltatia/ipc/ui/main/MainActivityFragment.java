/*
 * Base fragment for the main screen's pages. It takes the app context in onCreate and, on each
 * onMyResume, compares the current login name with the last one seen. The first resume or a change
 * of user calls onLoginStatusChanged; otherwise a "setting_need_refresh" argument triggers
 * onTriggerRefresh once.
 */
package com.jaltatia.ipc.ui.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;

public abstract class MainActivityFragment extends BaseFragment {

    protected IPCAppContext mIPCAppContext;
    private String mCurrentUserName = "";

    private boolean mFirstLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIPCAppContext = IPCApplication.instance.getAppContext();
    }

    @Deprecated
    protected boolean isLogin() {
        return !TextUtils.isEmpty(mCurrentUserName);
    }

    /**
     * 首次进入或切换了登录用户时回调
     */
    protected void onLoginStatusChanged() {
    }

    protected void onTriggerRefresh() {
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        String lastUserName = mCurrentUserName;
        // A logged-out state is stored as an empty string, so logging in or out also counts as a
        // change of user.
        mCurrentUserName = mIPCAppContext.appIsLogin() ? mIPCAppContext.getUsername() : "";
        // 切换用户时进行处理
        if (mFirstLaunch || !lastUserName.equals(mCurrentUserName)) {
            mFirstLaunch = false;
            onLoginStatusChanged();
        } else {
            if (getArguments() != null && getArguments().getBoolean("setting_need_refresh", false)) {
                // The flag is cleared before the callback runs, so each request produces only one
                // refresh.
                getArguments().putBoolean("setting_need_refresh", false);
                onTriggerRefresh();
            }
        }
    }
}
