/*
 * Shows the user's friends as an alphabetically sorted list with a letter index bar, in one of two
 * modes set by fragment arguments. In checkable mode the list is filled at once from the app
 * context's cached friends and selection changes go to the host activity. Otherwise it asks the
 * app context for the share and friend lists, and the reply arrives through appEventHandler,
 * matched by request id. In that mode a click opens the friend's details and a long press offers
 * deletion. The fragment, its adapter and the index bar share the contacts list and the section
 * map. The search button passes this data to the search screen through ShareContactsHolder.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Acts as its own refresh listener and as the adapter's item listener, but the item listener is
 * only attached in non-checkable mode.
 */
public class ShareSelectFriendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ShareSelectFriendAdapter.OnItemActionListener {

    public static final String ARG_CHECKABLE = "checkable";
    public static final String ARG_PULL_REFRESH_ENABLE = "pull refresh enable";
    public static final String ARG_SELECTED_DEVICE = "selected_device";
    public static final String ARG_FORCE_CHECKED_CONTACTS = "force_checked_contacts";
    public static final String ARG_MAX_SELECT_FRIEND_COUNT = "max_select_friend_count";
    /**
     * Extra key under which the search screen returns the checked contact bean itself, not a
     * position.
     */
    public static final String ARG_CHECKED_CONTACT_BEAN_INDEX = "checked_contact_bean_index";
    public static final String TAG_DELETE_FRIEND = "delete_friend_tag";

    private boolean checkable = false;
    private boolean pullRefreshEnabled = true;
    /**
     * Unbounded until a device argument supplies its own sharer limit in initData.
     */
    private int maxSharerCount = Integer.MAX_VALUE;
    /**
     * Set once a scroll gesture has been logged and cleared when scrolling goes idle, so each
     * gesture produces one analytics event.
     */
    private boolean scrollRecorded;

    private Activity activity;
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private ConstraintLayout loadingLayout;
    private RoundProgressBar loadingProgress;
    private ImageView reloadImage;
    private TextView reloadText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ShareSelectFriendAdapter adapter;
    private ShareSelectFriendAdapter.OnSelectionChangeListener checkedListener;
    private ShareDeviceBean shareDevice;
    private ArrayList<ShareContactsBean> contacts;
    private ArrayList<ShareContactsBean> sharedContacts;
    private TPIndexBar indexBar;
    /**
     * Maps the adapter position of the first contact of each initial to that initial; insertion
     * order follows list order, so values() gives the index bar its letters top to bottom.
     */
    private LinkedHashMap<Integer, String> sectionLetters;
    private PopupWindow letterHintPopup;
    private View letterHintView;
    private AnchoredPopupWindow deletePopupWindow;
    private View searchButton;
    private View searchDivider;

    /**
     * Ids returned when requests are issued; handleAppEvent compares event ids against them to
     * tell which reply arrived.
     */
    private int shareListRequestId;
    private int deleteRequestId;

    private IPCAppContext appContext;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the listener is already known when initData gives
        // it to the adapter; hosts that don't implement the interface get no selection callbacks.
        if (activity instanceof ShareSelectFriendAdapter.OnSelectionChangeListener) {
            checkedListener = (ShareSelectFriendAdapter.OnSelectionChangeListener) activity;
        }
    }

    @Override
    public void onItemClicked(final ShareContactsBean contactsBean) {
        ShareFriendDetailActivity.startForResult((BaseActivity) getActivity(), contactsBean);
    }

    @Override
    public void onItemLongPressed(final ShareContactsBean contact, final View itemView, int longClickX, int longClickY) {
        // A new popup is built on every long press; the field keeps only the latest one so
        // scrolling can dismiss it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_delete_friend, null, false);
        view.findViewById(R.id.popup_window_delete_friend).setOnClickListener(v -> {
            deletePopupWindow.dismiss();
            DataRecordUtils.trackViewEvent(getString(R.string.operands_share_friend_item_cancel), getString(R.string.action_click), appContext.getUsername(), getActivity(), new HashMap<>());
            // The popup is closed before the confirmation dialog opens, so the two never show
            // together.
            showDeleteFriendDialog(contact);
        });
        deletePopupWindow = new AnchoredPopupWindow(getActivity(), view, itemView, longClickX, longClickY);
    }

    public ArrayList<ShareContactsBean> getCheckedContacts() {
        // Returns a new list, so callers can change it without altering the adapter's selection;
        // null before onCreateView has built the adapter.
        return adapter == null ? null : new ArrayList<>(adapter.getSelectedContacts());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_select_friend, container, false);
        // initData must run first: initView reads pullRefreshEnabled and attaches the adapter that
        // initData creates.
        initData();
        initView(rootView);
        // Checkable mode only renders cached data; browse mode starts a server request with the
        // full loading view.
        if (checkable) {
            showContacts();
        } else {
            loadShareList(false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in initData, so replies arriving after the views are gone are
        // not handled.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onRefresh() {
        loadShareList(true);
    }

    /**
     * Toggles the contact's selection and brings its row into view; indexOf relies on the bean's
     * equality to find it in the sorted list.
     */
    public void scrollToContact(ShareContactsBean contactsBean) {
        if (contactsBean != null) {
            adapter.toggleItem(contacts.indexOf(contactsBean));
            layoutManager.scrollToPositionWithOffset(contacts.indexOf(contactsBean), -1);
        }
    }

    public void setMaxSharerCount(int maxSharerCount) {
        this.maxSharerCount = maxSharerCount;
        // The adapter only exists after onCreateView, so this must not be called earlier.
        adapter.setMaxSelectCount(maxSharerCount);
    }

    /**
     * Reads friends from the app context without a request, sorts them, rebuilds the sections,
     * then hands the same list to the index bar and the adapter so their positions agree.
     */
    public void showContacts() {
        contacts = appContext.shareGetSharedIDs();
        // With no friends there is nothing to search, so the search entry is hidden.
        searchButton.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
        // Sorting must come before updateSectionLetters, whose keys are positions in the sorted
        // list.
        Collections.sort(contacts);
        updateSectionLetters();
        indexBar.setNavigators(new ArrayList<>(sectionLetters.values()));
        adapter.setContacts(contacts);
        if (shareDevice != null) {
            ArrayList<ShareInfoBean> shareInfoBeans = appContext.shareGetShareInfoByDeviceID(shareDevice.getDeviceID(), shareDevice.getChannelID(), true);
            sharedContacts = new ArrayList<>();
            for (ShareInfoBean shareInfoBean : shareInfoBeans) {
                // Only type 0 entries are cast to ShareInfoDeviceBean, so other share kinds are
                // skipped before the cast.
                if (shareInfoBean.getShareType() != 0) {
                    continue;
                }

                ShareInfoDeviceBean shareDeviceBean = (ShareInfoDeviceBean) shareInfoBean;
                if (!shareDeviceBean.isEnable()) {
                    continue;
                }

                // Only sharers of enabled device shares count as already shared.
                sharedContacts.add(((ShareInfoDeviceBean) shareInfoBean).getSharer());
            }
        }
        // Without a device, sharedContacts keeps whatever it held before this call.
        adapter.setSharedContacts(sharedContacts);
        adapter.notifyDataSetChanged();
        dismissLoading();
        refreshLayout.setRefreshing(false);
        // Switches to the list state: the loading area is hidden and the list and index bar are
        // shown.
        ViewUtils.setVisibilities(View.GONE, loadingLayout);
        ViewUtils.setVisibilities(View.VISIBLE, refreshLayout, indexBar);
    }

    /**
     * Failure state: the reload image and text replace the list, and the progress indicator is
     * hidden.
     */
    public void showLoadFailure() {
        dismissLoading();
        refreshLayout.setRefreshing(false);
        ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, reloadImage, reloadText);
        ViewUtils.setVisibilities(View.GONE, refreshLayout, indexBar, loadingProgress);
    }

    /**
     * Loading state: only the progress indicator shows inside the loading area.
     */
    public void showLoadingState() {
        dismissLoading();
        refreshLayout.setRefreshing(false);
        ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, loadingProgress);
        ViewUtils.setVisibilities(View.GONE, refreshLayout, indexBar, reloadImage, reloadText);
    }

    /**
     * Records a section start wherever the initial changes from the previous contact; for initials
     * A, A, B, D, D the map becomes {0: A, 2: B, 3: D}. An empty list leaves the map empty.
     */
    private void updateSectionLetters() {
        sectionLetters.clear();
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        sectionLetters.put(0, contacts.get(0).getInitial());
        for (int i = 1; i < contacts.size(); i++) {
            // Case is ignored, so "a" after "A" stays in the same section.
            if (!contacts.get(i - 1).getInitial().equalsIgnoreCase(contacts.get(i).getInitial())) {
                sectionLetters.put(i, contacts.get(i).getInitial());
            }
        }
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        sectionLetters = new LinkedHashMap<>();
        // Gives the adapter a non-null empty list before the first load; showContacts later
        // replaces the field and passes the new list through setContacts.
        contacts = new ArrayList<>();
        if (getArguments() != null) {
            checkable = getArguments().getBoolean(ARG_CHECKABLE, false);
            pullRefreshEnabled = getArguments().getBoolean(ARG_PULL_REFRESH_ENABLE, true);
            shareDevice = getArguments().getParcelable(ARG_SELECTED_DEVICE);
            if (shareDevice != null) {
                // The device's own limit replaces the unbounded default.
                maxSharerCount = shareDevice.getMaxSharerCount();
            }
        }
        adapter = new ShareSelectFriendAdapter(checkable, maxSharerCount, contacts, sharedContacts);
        // Checkable mode sends selection changes to the host; browse mode gets an empty view and
        // click and long-press handling instead.
        if (checkable) {
            adapter.setSelectionListener(checkedListener);
        } else {
            adapter.setEmptyViewProducer(new ViewProducer() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_friend_empty_view, parent, false);
                    // MATCH_PARENT lets the empty view fill the whole list area instead of one
                    // row.
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                    emptyView.setLayoutParams(layoutParams);
                    return new DefaultEmptyViewHolder(emptyView);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder) {

                }
            });
            adapter.setItemListener(this);
        }
    }

    private void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.share_select_friend_swipe_refresh_layout);
        // Disabling the layout turns off the pull gesture; the listener is only attached when
        // pulling is allowed.
        refreshLayout.setEnabled(pullRefreshEnabled);
        if (pullRefreshEnabled) {
            refreshLayout.setOnRefreshListener(this);
        }
        loadingLayout = rootView.findViewById(R.id.share_select_friend_loading_layout);
        loadingProgress = loadingLayout.findViewById(R.id.loading_round_progress);
        reloadImage = loadingLayout.findViewById(R.id.reload_iv);
        reloadText = loadingLayout.findViewById(R.id.fail_click_reload_tv);
        reloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying uses the full loading view rather than the pull-refresh spinner.
                loadShareList(false);
            }
        });
        recyclerView = rootView.findViewById(R.id.share_select_friend_recycler_view);
        TPDividerItemDecoration decoration = new TPDividerItemDecoration(getActivity(), 1,
                getResources().getDrawable(R.drawable.shape_divider_setting_group));
        recyclerView.addItemDecoration(decoration);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag followed by a fling logs once: DRAGGING logs and sets the flag, SETTLING
                // is skipped, IDLE clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollRecorded = false;
                } else if (!scrollRecorded) {
                    DataRecordUtils.trackViewEvent(getActivity().getString(R.string.operands_share_friend_scroll_list), getActivity().getString(R.string.action_scroll_vertical),
                            appContext.getUsername(), getActivity(), new HashMap<>());
                    scrollRecorded = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The delete popup is anchored to one row, so any scroll closes it.
                if (deletePopupWindow != null && deletePopupWindow.isShowing()) {
                    deletePopupWindow.dismiss();
                }
            }
        });
        indexBar = rootView.findViewById(R.id.share_select_friend_sidebar);
        // The map is still empty here, so the bar starts without letters until showContacts fills
        // it.
        indexBar.setNavigators(new ArrayList<>(sectionLetters.values()));
        indexBar.setOnTouchingLetterChangedListener(new TPIndexBar.IndexLetterListener() {
            @Override
            public void onTouchUp(String letter) {
                hideLetterHint();
            }

            @Override
            public void onLetterChanged(String s) {
                showLetterHint(s);
                // Keys come in list order, so the first section with this letter is used; offset 0
                // puts its first contact at the top. Matching is case-sensitive, and an unmatched
                // letter leaves the list where it is.
                Iterator<Integer> iterator = sectionLetters.keySet().iterator();
                while (iterator.hasNext()) {
                    int position = iterator.next();
                    if (sectionLetters.get(position).equals(s)) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchDown(String s) {
                showLetterHint(s);
            }
        });
        searchButton = rootView.findViewById(R.id.share_search_view);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search activity reads these back from the holder when it starts; setType
                // carries the adapter's maximum selection count.
                ShareContactsHolder.getInstance().setShareContacts(contacts);
                ShareContactsHolder.getInstance().setSelectedContacts(sharedContacts);
                ShareContactsHolder.getInstance().setType(adapter.getMaxSelectCount());
                ShareContactsHolder.getInstance().setSelectedSet(adapter.getSelectedContacts());
                ShareSelectFriendSearchActivity.launch(getActivity(), checkable, shareDevice);
            }
        });
        searchDivider = rootView.findViewById(R.id.share_search_divider);
        // The divider color differs between checkable and browse mode.
        searchDivider.setBackgroundColor(getResources().getColor(checkable ? R.color.light_gray_3 : R.color.light_gray_4));
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Every app event is passed on; handleAppEvent decides by request id whether it
            // concerns this fragment.
            handleAppEvent(event);
        }
    };

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // Called for every event, so a loading dialog from a delete is dismissed as soon as any
        // event arrives.
        dismissLoading();
        if (event.id == shareListRequestId) {
            // param0 of 0 means success; otherwise param1 is passed to getErrorMessage to produce
            // the toast text.
            if (event.param0 == 0) {
                showContacts();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                showLoadFailure();
            }
        } else if (event.id == deleteRequestId) {
            if (event.param0 == 0) {
                // After a successful delete, only a ShareMainActivity host is asked to reload;
                // other hosts see no change.
                if (getActivity() instanceof ShareMainActivity) {
                    ((ShareMainActivity) getActivity()).refreshLists(true);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                showLoadFailure();
            }
        }

    }

    public void loadShareList(boolean isUserPullRefresh) {
        // A first load or retry shows the full loading view; a pull refresh keeps the list visible
        // with the refresh spinner.
        if (!isUserPullRefresh) {
            showLoadingState();
        } else {
            refreshLayout.setRefreshing(true);
        }
        shareListRequestId = appContext.shareReqGetShareListAndFriendList(true);
        // An id of zero or below means no request was issued and no event will follow, so failure
        // is shown at once.
        if (shareListRequestId <= 0) {
            showLoadFailure();
        }
    }

    /**
     * Keeps the current list visible with the refresh spinner and passes false to the request
     * call, unlike loadShareList.
     */
    public void refreshShareList() {
        refreshLayout.setRefreshing(true);
        shareListRequestId = appContext.shareReqGetShareListAndFriendList(false);
        if (shareListRequestId <= 0) {
            showLoadFailure();
        }
    }

    private void hideLetterHint() {
        // The dismissal is posted to the decor view, so it runs on a later main-thread pass rather
        // than inside the index bar's touch callback.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                letterHintPopup.dismiss();
            }
        });
    }


    private void showDeleteFriendDialog(final ShareContactsBean contact) {
        TipsDialog.newInstance(getString(R.string.share_friends_delete_friend_tips), null,
                true, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.common_delete), R.color.share_delete_btn_enable)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        dialog.dismiss();
                        // Button 2 is delete and button 1 is cancel; both close the dialog first.
                        if (which == 2) {
                            deleteRequestId = appContext.shareReqDeleteFriendAndShareList(contact.getTPLinkID());
                            // A positive id means a reply will come, so loading shows until
                            // handleAppEvent dismisses it; otherwise the list is redrawn from
                            // cached data.
                            if (deleteRequestId > 0) {
                                showLoading(null);
                            } else {
                                showContacts();
                            }
                        }
                    }
                })
                .show(requireFragmentManager(), TAG_DELETE_FRIEND);
    }


    private void showLetterHint(String letter) {
        // The popup is created once and reused; later calls only change its text.
        if (letterHintPopup == null) {
            letterHintView = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_contacts_letter_hint, null);
            letterHintPopup = new PopupWindow(letterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            letterHintPopup.setOutsideTouchable(true);
        }
        TextView hintView = letterHintView.findViewById(R.id.share_contact_dialog_letter_tv);
        hintView.setText(letter);
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                letterHintPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        });
    }


}
