/*
 * Shows the VMS site message list. It loads the list through VMSMessageViewModel and refreshes it
 * on pull-down, on push messages while the page is visible, and on an active LoginStateEvent.
 * Results and errors arrive through the view model's subjects and end the refresh animation. It
 * then either toggles between the list and an empty view or shows a toast. The push listener and
 * all subscriptions are registered in onViewCreated and released with the view.
 */
package com.jaltatia.ipc.feature.message;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.feature.message.adapter.VMSSiteMessageAdapter;
import com.jaltatia.ipc.feature.message.model.VMSMessageViewModel;
import com.jaltatia.ipc.ui.devicelist.DeviceListRefreshHeader;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import com.jaltatia.ipc.ui.message.MessageEvents.LoginStateEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class VMSMessageFragment extends BaseFragment implements OnRefreshListener {
    private static final String TAG = "VMSMessageFragment";

    public static VMSMessageFragment newInstance() {
        Bundle args = new Bundle();

        VMSMessageFragment fragment = new VMSMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept in a field so the same instance can be passed to removeListener.
     */
    private MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessagesReceived(@NonNull List<MessageBean> messages) {
            onMessagesChanged(messages);
        }
    };
    private RecyclerView messageList;
    private VMSMessageViewModel viewModel;
    private VMSSiteMessageAdapter messageAdapter;
    private View hasMessageView;
    private View noMessageView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The pushed messages are not used directly. A visible page reloads the whole list from the
     * view model, and a hidden page ignores the push.
     */
    private void onMessagesChanged(@NonNull List<MessageBean> messages) {
        if (pageVisible) {
            viewModel.refreshSiteMsgList();
        }
    }

    /**
     * finishRefresh runs in both branches, so the pull-down spinner stops even on an empty result.
     * A null or empty list shows the empty view and leaves the adapter's old data in place.
     */
    private void onMessageListLoaded(List list) throws Exception {
        refreshLayout.finishRefresh();
        if (list == null || list.size() == 0) {
            hasMessageView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            hasMessageView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            messageAdapter.setData(list);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The second element of the pair is cast to String and shown as the toast text.
     */
    private void onErrorReceived(Pair error) throws Exception {
        refreshLayout.finishRefresh();
        showToast((String) error.second);
    }

    private void onLoginStateChanged(LoginStateEvent event) throws Exception{
        // The host posts active=true on resume, so returning to the tab reloads the list.
        if (event.active){
            viewModel.refreshSiteMsgList();
        }
    }

    private void initData() {
        // The view model is scoped to this fragment, so it outlives a view that is destroyed and
        // recreated.
        viewModel = new ViewModelProvider(this).get(VMSMessageViewModel.class);
        viewModel.refreshSiteMsgList();
    }

    /**
     * Must run after initData, because it reads viewModel. The initial refresh is started before
     * these subscriptions exist.
     */
    private void initObserve() {
        VMSMessagePushManager.getInstance().addListener(messageListener);
        disposables.add(viewModel.listSubject.subscribe(this::onMessageListLoaded));
        disposables.add(viewModel.errorSubject.subscribe(this::onErrorReceived));
        disposables.add(RxBus.get().toObservable(LoginStateEvent.class).subscribe(this::onLoginStateChanged));
    }

    private void initView(View view) {
        messageList = view.findViewById(R.id.message_list);
        hasMessageView = view.findViewById(R.id.has_message);
        noMessageView = view.findViewById(R.id.no_message);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new DeviceListRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageAdapter = new VMSSiteMessageAdapter();
        messageList.setAdapter(messageAdapter);
        // Adds 12dp below every item.
        messageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DeviceUtils.dpToPx(12, getContext());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vms_message_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view so a recreated view adds exactly one listener and one set of
        // subscriptions.
        disposables.clear();
        VMSMessagePushManager.getInstance().removeListener(messageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions and the push listener are already released in onDestroyView; this
        // disposes the container for good.
        disposables.dispose();
        VMSMessagePushManager.getInstance().removeListener(messageListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initObserve();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refreshSiteMsgList();
    }
}
