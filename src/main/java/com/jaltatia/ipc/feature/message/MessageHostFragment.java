/*
 * Hosts the messages tab. It shows either a login prompt or a child fragment with the message
 * content. When the user is logged in, it puts in a VMSMessageFragment or a MessageFragment,
 * depending on the VMS login flag. The view is re-checked whenever an AccountChangeEvent arrives.
 * It posts a LoginStateEvent on pause and resume so child fragments can tell when the tab is
 * active.
 */
package com.jaltatia.ipc.feature.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.ipc.ui.message.MessageFragment;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

import com.jaltatia.ipc.ui.message.MessageEvents.LoginStateEvent;

public class MessageHostFragment extends MainActivityFragment {
    private CompositeDisposable disposables = new CompositeDisposable();
    private BaseFragment currentFragment;
    private FrameLayout fragmentContainer;
    private View noLoginLayout;

    /**
     * The choice is made again on every call, so an account change can switch between the two
     * fragment types.
     */
    private BaseFragment createContentFragment() {
        if (AppLoginInfo.getInstance().isVmsLoggedIn()){
            return new VMSMessageFragment();
        }else {
            return new MessageFragment();
        }
    }

    private void initObserve() {
        // Held in disposables, which onDestroyView clears, so a recreated view subscribes only
        // once.
        disposables.add(RxBus.get().toObservable(AccountChangeEvent.class)
                .subscribe(this::onAccountChanged));
    }

    private void onAccountChanged(AccountChangeEvent accountChangeEvent) throws Exception {
        refreshLoginState();
    }


    private void onLoginClick(View view) {
        // Starts login with request code 1012.
        LoginActivity.startForResult(getActivity(), 1012);
    }

    public static MessageHostFragment newInstance() {
        Bundle args = new Bundle();

        MessageHostFragment fragment = new MessageHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showContentFragment(){
        currentFragment = createContentFragment();
        // Replace swaps in a new fragment instance on every refresh. commitAllowingStateLoss lets
        // a bus event commit even after the state has been saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, currentFragment)
                .commitAllowingStateLoss();
    }

    private void refreshLoginState(){
        // mIPCAppContext comes from the superclass.
        if (mIPCAppContext.appIsLogin()) {
            fragmentContainer.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            showContentFragment();
        } else {
            // Logged out, so only the login prompt is visible, and any child fragment stays
            // attached but hidden.
            fragmentContainer.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        refreshLoginState();
    }

    private void initView(@NonNull View view) {
        noLoginLayout = view.findViewById(R.id.no_login_layout);
        fragmentContainer = view.findViewById(R.id.fragment_container);
        view.findViewById(R.id.devicelist_empty_view_offline_login_tv).setOnClickListener(this::onLoginClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_host_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    protected void onMyPause() {
        super.onMyPause();
        // Posts false on pause. VMSMessageFragment refreshes only on true, so a pause causes no
        // reload.
        RxBus.get().post(new LoginStateEvent(false));
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        RxBus.get().post(new LoginStateEvent(true));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because refreshLoginState in initData uses the views that
        // initView looks up.
        initView(view);
        initData();
        initObserve();
    }
}
