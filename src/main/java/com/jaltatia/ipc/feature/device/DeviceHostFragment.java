/*
 * Hosts one child fragment in R.id.fragment_container and replaces it each time an
 * AccountChangeEvent arrives on RxBus. createContentFragment builds a DeviceMyFragment while
 * AppLoginInfo reports a VMS login, and otherwise a new DeviceListFragment. onViewCreated adds the
 * child only on a fresh start, because after a restore the child fragment manager brings back the
 * previous one. onDestroyView ends the bus subscription, so a destroyed view gets no more
 * replacements.
 */
package com.jaltatia.ipc.feature.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragment;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Tab 0 of the home screen: the device list of the account, the site list (DeviceMyFragment) for
 * a VMS account, otherwise the cloud device list (DeviceListFragment); rebuilt when the account
 * changes.
 */
public class DeviceHostFragment extends MainActivityFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static DeviceHostFragment newInstance() {
        DeviceHostFragment fragment = new DeviceHostFragment();
        // An empty Bundle, so getArguments is non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private Fragment createContentFragment() {
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            return new DeviceMyFragment();
        }
        return DeviceListFragment.newInstance();
    }

    private void showContentFragment() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, createContentFragment())
                .commitAllowingStateLoss();
    }

    private void onAccountChanged(AccountChangeEvent event) {
        showContentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            showContentFragment();
        }
        disposables.add(RxBus.get().toObservable(AccountChangeEvent.class).subscribe(this::onAccountChanged));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike dispose, leaves the container usable, so a recreated view can subscribe
        // again in onViewCreated.
        disposables.clear();
    }
}
