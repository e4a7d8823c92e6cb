/*
 * Lists every RegionCode as a searchable, selectable list and delivers the chosen code in one of
 * two ways. Normally the code goes back to the caller as an activity result. When the activity is
 * launched with start code 201, the region is instead updated on the account through the cloud.
 * onCreate reads the intent extras, builds the views, then loads the regions into a
 * RegionListNewAdapter. The search bar filters the list by accent-stripped name, and the letter
 * index scrolls to a section. Each cloud call stores the request id it returns, and onAppEvent
 * matches incoming event ids against those fields to finish, save the country code or show an
 * error.
 */
package com.jaltatia.ipc.ui.account;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RegionCodeBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.RegionListNewAdapter;
import com.jaltatia.ipc.common.SkinCompatWordIndexView;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.util.UserExperienceUtils;
import com.jaltatia.vigi.R;

import app.region.LocaleUtil;
import app.region.RegionCode;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class CloudRegionChooseActivity extends BaseActivity{
    private static final String TAG = CloudRegionChooseActivity.class.getSimpleName();
    public static final String ARGS_IS_FROM_DASHBOARD = "args_is_from_dashboard";
    /**
     * Full unfiltered list in RegionCode order; filterRegions builds subsets from it and restores
     * it when the query is empty.
     */
    private List<RegionCodeBean> regions = new ArrayList<>();

    /**
     * originalRegionCode keeps the code passed in, so onBackPressed can tell whether the user
     * changed the selection.
     */
    private String selectedRegionCode = "";
    private String originalRegionCode = "";
    /**
     * Launch mode read from the intent; the value 201 turns Done into a cloud update and Back into
     * a logout prompt.
     */
    private int startFrom;
    private RecyclerView regionList;
    private EditText searchBar;
    private RegionListNewAdapter adapter;
    private SkinCompatWordIndexView indexView;
    TitleBar titleBar;
    private String accountId;
    private int updateCountryFromActivity;

    /**
     * Ids returned by the cloud update and logout calls (updateAccountRequestId and
     * logoutRequestId); onAppEvent compares incoming event ids with them to route results.
     */
    private int updateAccountRequestId;
    private boolean fromDashboard;
    private int logoutRequestId;
    public static final int REQUEST_CODE_REGION = 101;

    /**
     * Registered in readIntentExtras and unregistered in onDestroy; events arrive on the main
     * thread and are forwarded to onAppEvent.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            DeviceUtils.hideSoftKeyboard(this);
            onBackPressed();
        }else if (id == R.id.title_bar_right_tv){
            // In mode 201 Done sends the region to the cloud, and the screen closes only when the
            // reply arrives. Otherwise the code is returned at once with RESULT_OK under
            // extra_region_code.
            if(startFrom == 201){
                updateAccountInfo();
            }else{
                DeviceUtils.hideSoftKeyboard(this);
                Intent intent = new Intent();
                intent.putExtra("extra_region_code",selectedRegionCode );
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 201 the only way out offered is logout; once confirmed, the activity finishes
        // when the logout reply arrives.
        if(startFrom == 201){
            showDialogWithConfirm(R.string.region_hint_log_out, R.string.mine_menu_logout, R.string.common_cancel, new UniversalDialog.PositiveClickListener() {
                @Override
                public void onClick(UniversalDialog dialog) {
                    logout();
                }
            });
        }
        else if(originalRegionCode == null ? selectedRegionCode != null : !originalRegionCode.equalsIgnoreCase(selectedRegionCode)){
            showDialogWithConfirm(R.string.region_hint_not_save, R.string.common_leave, R.string.common_cancel, new UniversalDialog.PositiveClickListener() {
                @Override
                public void onClick(UniversalDialog dialog) {
                    finish();
                }
            }).setCancelable(false);
        }else{
            super.onBackPressed();
        }
    }

    private void logout(){
        if(!DeviceUtils.isNetworkConnected(this)){
            showWarningToast(getString(R.string.common_network_disconnected));
            return;
        }else{
            logoutRequestId = IPCApplication.instance.getAppContext().cloud2ReqLogout();
            // A negative id means the request was not sent, and the same value is used as the
            // error code for the message lookup.
            if (logoutRequestId < 0) {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(logoutRequestId));
                return;
            }
            else {
                // The loading dialog stays up until onAppEvent receives the event carrying
                // logoutRequestId.
                showLoadingDialog(null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_region_choose);
        // The order matters: the extras set selectedRegionCode before loadRegionList marks the
        // matching row, and initViews finds regionList before setupRegionList binds the adapter.
        readIntentExtras();
        initViews();
        setupRegionList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IPCApplication.instance.getAppContext().unregisterEventListener(eventHandler);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            startFrom = intent.getIntExtra("account_start_from_activity", 0);
            selectedRegionCode = intent.getStringExtra("extra_region_code");
            // Kept for comparison in onBackPressed; both codes stay at their empty defaults when
            // there is no intent, or become null when the extra is absent.
            originalRegionCode = selectedRegionCode;
            fromDashboard = intent.getBooleanExtra(ARGS_IS_FROM_DASHBOARD, false);
            accountId = intent.getStringExtra("account_id");
            updateCountryFromActivity = intent.getIntExtra("account_update_country_to_activity", 0);
        }
        // Registration also happens when there is no intent, matching the unconditional unregister
        // in onDestroy.
        IPCApplication.instance.getAppContext().registerEventListener(eventHandler);
    }

    private void adjustStatusBar() {
        // With a non-default skin the light status bar flag is cleared, so the status bar icons
        // are drawn light.
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                        &~ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * The null check covers calls made before titleBar is found; the enabled state also picks the
     * text colour, black or gray.
     */
    private void updateDoneButton(boolean enabled) {
        if (titleBar == null) return;
        titleBar.setRightTextEnable(enabled);
        titleBar.setRightText(getString(R.string.common_done), enabled ? Color.BLACK : Color.GRAY, this);
    }

    private void loadRegionList(){
        for(RegionCode region :RegionCode.values()){
            // Names come from string resources, so they appear in the current language but keep
            // enum order.
            RegionCodeBean regionCodeBean = new RegionCodeBean(region.getCode(), getString(region.getResId()),false);
            int count = regions.size();
            regions.add(count, regionCodeBean);
            // An incoming code that matches an entry preselects it and enables Done; with no match
            // Done stays disabled.
            if(selectedRegionCode != null && selectedRegionCode.equals(region.getCode())) {
                regionCodeBean.setSelect(true);
                updateDoneButton(true);
            }
        }
    }

    private void filterRegions(String filterText) {
        // An empty query restores the full list and, for English locales, the letter index; a
        // non-empty query hides the index and shows the no-match view when nothing survives.
        if (filterText.isEmpty()) {
            adapter.setRegions(regions, true);
            if(LocaleUtil.isEnglishLocale(getApplicationContext())) {
                indexView.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.region_no_match).setVisibility(View.GONE);
        } else {
            List<RegionCodeBean> filteredLst = new ArrayList<>();
            RegionCodeBean item;
            for (int i = 0; i < regions.size(); i++) {
                item = regions.get(i);
                // Matching is a case-insensitive substring test on the accent-stripped name, e.g.
                // the query "ic" keeps "Iceland" and "Mexico".
                if (RegionCodeBean.stripAccents(item.getRegionName()).toLowerCase().contains(filterText.toLowerCase())) {
                    filteredLst.add(item);
                }
            }
            adapter.setRegions(filteredLst, false);
            if(LocaleUtil.isEnglishLocale(getApplicationContext())) {
                indexView.setVisibility(View.GONE);
            }
            if (filteredLst.isEmpty()) {
                findViewById(R.id.region_no_match).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.region_no_match).setVisibility(View.GONE);
            }
        }
    }

    /* Event handling */

    private void onAppEvent(final IPCAppEvent.AppEvent event) {
        Logger.log(TAG, event.toString());
        // param0 of 0 means success, and param1 carries the error code used for the message.
        if(event.id == logoutRequestId){
            dismissLoadingDialog();
            if(event.param0 == 0){
                // After a successful logout, analytics collection stops and the screen closes.
                UserExperienceUtils.stopAnalyticsCollection();
                finish();
            }   else {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            }
        }
        else if (event.id == updateAccountRequestId) {
            dismissLoadingDialog();
            // A nonzero param0 still counts as success when lparam equals -20630; in both cases
            // the selected code is saved locally and the caller receives RESULT_FIRST_USER.
            if (event.param0 == 0 || event.lparam == -20630L) {
                IPCApplication.instance.getAppContext().appConfigUpdateSavedCountryCode(selectedRegionCode);
                Intent intent = new Intent();
                setResult(Activity.RESULT_FIRST_USER, intent);
                finish();
            } else {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            }
        }

    }

    private void setupRegionList() {
        loadRegionList();
        if(regions.size() == 0){
            return;
        }
        adapter = new RegionListNewAdapter(this, new RegionListNewAdapter.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(String name, String regionCode) {
                // A tap records the code, highlights the row by name and enables Done.
                selectedRegionCode = regionCode;
                adapter.selectRegion(name);
                updateDoneButton(true);
            }
        });
        adapter.setRegions(regions, true);
        regionList.setAdapter(adapter);
        // The adapter selects by name, so the name is looked up from the code first; the selected
        // row is then scrolled to the top.
        if (!TextUtils.isEmpty(selectedRegionCode)) {
            String selectedRegionName = LocaleUtil.getRegionName(CloudRegionChooseActivity.this, selectedRegionCode);
            if (!TextUtils.isEmpty(selectedRegionName)) {
                adapter.selectRegion(selectedRegionName);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) regionList.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(adapter.getSelectedPosition(), 0);
            }
        }

        regionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // As the list scrolls, the letter index highlights the section of the first
                    // fully visible row.
                    int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    indexView.setSelectedLetter(adapter.getSectionLetter(firstVisiblePosition));
                }
            }
        });
    }

    private void initViews() {
        adjustStatusBar();
        // adapter is still null here because setupRegionList runs after initViews, so Done starts
        // disabled until loadRegionList finds a match.
        boolean isDoneButtonEnabled = adapter != null && adapter.getSelectedPosition() >= 0;

        titleBar = findViewById(R.id.region_choose_title_bar);
        titleBar.setLeftBackThemed(this)
                .setCenterTitle(getString(R.string.register_btn_choose_region))
                .setRightText(getString(R.string.common_done), this);
        updateDoneButton(isDoneButtonEnabled);

        regionList = findViewById(R.id.region_lv);
        searchBar = findViewById(R.id.region_searchbar);
        // Filtering runs on each change, inside onTextChanged.
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterRegions(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        indexView = findViewById(R.id.region_wiv);
        indexView.setOnTouchingLetterChangedListener(new SkinCompatWordIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterSelected(String str) {
                // 该字母首次出现的位置
                int position = adapter.getSectionPosition(str);
                // A negative position means no row starts with that letter, and the touch is
                // ignored.
                if (position >= 0) {
                    RecyclerView.LayoutManager layoutManager = regionList.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
        // The index is made visible only for English locales; in other locales it keeps its layout
        // visibility.
        if(LocaleUtil.isEnglishLocale(getApplicationContext())) {
            indexView.setVisibility(View.VISIBLE);
        }
    }

    private void updateAccountInfo(){
        if(!DeviceUtils.isNetworkConnected(this)) {
            showWarningToast(getString(R.string.common_network_disconnected));
            return;
        }
        // The account name is the part of accountId before the first '@', e.g. "name@host" gives
        // "name"; with no '@', a leading '@' or a null id it stays empty.
        String accountName = "";
        if(accountId != null){
            int index = accountId.indexOf('@');
            if(index > 0){
                accountName = accountId.substring(0, index);
            }
        }
        // Sends accountId, the derived name and the selected code; the reply comes back through
        // onAppEvent.
        updateAccountRequestId = IPCApplication.instance.getAppContext().cloud2ReqUpdateAccountInfo(accountId, accountName, selectedRegionCode);
        if(updateAccountRequestId < 0) {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(updateAccountRequestId));
            return;
        }else{
            showLoadingDialog(null);
        }
    }
}
