/*
 * Keeps the Mine page's root view and login state for the shared account producer, and redraws the
 * root when the login state changes.
 */
package com.jaltatia.ipc.producer;

import android.view.View;

/**
 * The part of the Mine page that differs between app variants. This app adds no rows of its own:
 * it keeps the page's root and login state for the account actions of BaseAccountMineProducer.
 */
public class MineProducer extends BaseAccountMineProducer {
    private View rootView;
    private boolean login;

    public void attachView(View rootView) {
        this.rootView = rootView;
    }

    /** Called before the page is built; the page reads its own data, so there is none to load here. */
    public void initData() {
        login = false;
    }

    public void refreshView(boolean isLogin) {
        login = isLogin;
        // Before attachView there is no root, so the state is only stored.
        if (rootView != null) {
            rootView.invalidate();
        }
    }
}
