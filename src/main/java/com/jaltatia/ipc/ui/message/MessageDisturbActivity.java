/*
 * Shows and edits the do-not-disturb rules for message push. It covers a master switch, a list of
 * time rules, adding a rule with a free id, and deleting a rule. Three asynchronous requests run
 * through one event handler: fetching rules, setting the on/off status, and deleting a rule. The
 * handler tells them apart by the stored request ids and clears the set and get ids once answered.
 * After each successful fetch or status change, refreshRuleList reloads the rule list held by
 * appContext. It then works out whether silent mode is on, updates the switch, list and tips, and
 * saves that flag in preferences.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.SilentModeRule;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.devicelist.DeviceListItemDecoration;
import com.jaltatia.ipc.util.AccountTopicSubscription;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.TimeZone;

public class MessageDisturbActivity extends BaseActivity implements DisturbTimeAdapter.OnRuleActionListener {
    /**
     * Tag used only when showing the confirm dialog in onBackPressed.
     */
    public static final String TAG = AccountTopicSubscription.class.getSimpleName();

    /**
     * Error code on which the status request is retried once with a different time zone format.
     */
    private static final int NO_PERMISSION_ERROR_CODE = -23101;

    private TextView mTipsTextView;

    private SettingItemView mMsgDisturbSwitch;

    private RecyclerView mTimeListRecyclerView;
    private DisturbTimeAdapter mDisturbTimeAdapter;

    /**
     * mLeftRuleIDList holds every possible rule id, 1 to 37. onRuleClick subtracts the ids in use
     * to find one for a new rule.
     */
    private ArrayList<SilentModeRule> mSilentModeRuleList;
    private ArrayList<Integer> mLeftRuleIDList;
    private boolean mSilentModeOn;

    private int mSetStatusRequestId;
    /**
     * Reset on each switch click, so a set-status request is retried at most once.
     */
    private boolean mSetStatusRetried;
    private int mGetStatusRequestId;
    private int mDeleteRuleRequestId;
    private IPCAppEvent.AppEventHandler mAppEventHandler;
    /**
     * Position of the rule being deleted, kept until the delete reply arrives.
     */
    private int mCurrentRulePosition;

    private void loadSilentRules() {
        // The stored flag is shown until the fetched rules say otherwise.
        mSilentModeOn = PreferenceUtils.getBoolean(this, "message_silent_mode_status", false);
        mSilentModeRuleList = new ArrayList<>();
        mLeftRuleIDList = new ArrayList<>();
        for (int ruleID = 1; ruleID <= 37; ruleID++) {
            mLeftRuleIDList.add(ruleID);
        }

        mGetStatusRequestId = appContext.cloud2ReqGetSilentModRule();
        if (mGetStatusRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(mGetStatusRequestId));
        }
    }

    private void createEventHandler() {
        mAppEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                if (mSetStatusRequestId == event.id) {
                    mSetStatusRequestId = 0;
                    if (event.param0 == 0) {
                        dismissLoadingDialog();
                        refreshRuleList(true);
                    } else if (event.lparam == NO_PERMISSION_ERROR_CODE && !mSetStatusRetried) {
                        mSetStatusRetried = true;
                        String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
                        mSetStatusRequestId = appContext.cloud2ReqSetSilentModRuleStatus(timeZone, mSilentModeOn ? -1 : 0);
                    } else {
                        dismissLoadingDialog();
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                } else if (mGetStatusRequestId == event.id) {
                    dismissLoadingDialog();
                    mGetStatusRequestId = 0;
                    if (event.param0 == 0) {
                        refreshRuleList(false);
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                } else if (mDeleteRuleRequestId == event.id) {
                    dismissLoadingDialog();
                    if (event.param0 == 0) {
                        // Removal waits for a successful reply, so the list and the server stay in
                        // step. It uses the position saved in onRuleRemove.
                        mSilentModeRuleList.remove(mCurrentRulePosition);
                        mDisturbTimeAdapter.setRules(mSilentModeRuleList);
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            }
        };
    }

    private void initViews() {
        com.jaltatia.ipc.common.TitleBar mTitleBar = findViewById(R.id.title_bar);

        mTitleBar.setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setCenterTitle(getString(R.string.message_do_not_disturb_rule_set_title))
                .setDividerVisibility(View.GONE)
                .setLeftBackThemed(this);

        mMsgDisturbSwitch = findViewById(R.id.setting_msg_disturb_item);

        // Clicking the item sends the inverse of the current state. It sends -1 to switch off when
        // on, and 0 to switch on when off, matching status 0 meaning an enabled rule.
        mMsgDisturbSwitch.setSwitchKeepTitle(mSilentModeOn)
                .setOnSettingItemClickListener(new SettingItemView.OnSettingItemClickListener() {
                    @Override
                    public void onItemClick(SettingItemView view) {
                        if (view.getId() == R.id.setting_msg_disturb_item) {
                            String timeZone = IpcCommonUtils.getLocalCalendar().getTimeZone().getID();
                            mSetStatusRetried = false;
                            mSetStatusRequestId = appContext.cloud2ReqSetSilentModRuleStatus(timeZone, mSilentModeOn ? -1 : 0);
                            if (mSetStatusRequestId > 0) {
                                showLoading("");
                            } else {
                                showToast(appContext.getErrorMessage(mSetStatusRequestId));
                            }
                        }
                    }

                    @Override
                    public void onSwitchClick(SettingItemView view) {

                    }
                });

        mTipsTextView = findViewById(R.id.tv_tips);
        mTimeListRecyclerView = findViewById(R.id.rv_time_list);
        mDisturbTimeAdapter = new DisturbTimeAdapter(this, mSilentModeRuleList, this);
        mTimeListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTimeListRecyclerView.setAdapter(mDisturbTimeAdapter);

        DeviceListItemDecoration dividerItemDecoration = new DeviceListItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_transparent),
                DeviceUtils.dpToPx(16, this), 0, 0, 0);
        mTimeListRecyclerView.addItemDecoration(dividerItemDecoration);

        // Shows the rules already held by appContext while the fetch from loadSilentRules is still
        // pending.
        refreshRuleList(false);
    }

    private void refreshRuleList(boolean needCheckIsEmpty) {
        mSilentModeRuleList.clear();
        mSilentModeRuleList.addAll(appContext.cloud2GetSilentModRuleList());
        mDisturbTimeAdapter.setRules(mSilentModeRuleList);

        // Silent mode counts as on as soon as one rule is enabled (status 0)
        for (SilentModeRule recordingRule : mSilentModeRuleList) {
            if (recordingRule.getStatus() == 0) {
                mSilentModeOn = true;
                break;
            }
            mSilentModeOn = false;
        }

        // After a successful status change with no rules, nothing can show the new state, so the
        // flag is inverted to reflect the toggle. Example: off with no rules, the switch is
        // clicked and succeeds, so the flag becomes true and the empty list is shown.
        if (needCheckIsEmpty && mSilentModeRuleList.size() == 0) {
            mSilentModeOn = !mSilentModeOn;
        }

        mTimeListRecyclerView.setVisibility(mSilentModeOn ? View.VISIBLE : View.GONE);
        mTipsTextView.setVisibility(mSilentModeOn ? View.GONE : View.VISIBLE);
        mMsgDisturbSwitch.setRightSwitchChecked(mSilentModeOn);
        // The result is saved so the next launch starts from this state before the fetch returns.
        PreferenceUtils.putBoolean(this, "message_silent_mode_status", mSilentModeOn);
    }

    @Override
    public void onBackPressed() {
        // Leaving with the switch on but no rules asks for confirmation. Confirming stores the
        // switch as off before finishing.
        if (mSilentModeRuleList.size() == 0 && mSilentModeOn) {
            UniversalDialog.newBuilder().setLayoutId(R.layout.dialog_schedule_not_set)
                    .setPositiveListener(new UniversalDialog.PositiveClickListener() {
                        @Override
                        public void onClick(UniversalDialog dialog) {
                            PreferenceUtils.putBoolean(getApplicationContext(), "message_silent_mode_status", false);
                            finish();
                        }
                    })
                    .build().show(getSupportFragmentManager(), TAG);
        } else {
            finish();
        }
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with result code 1 reloads the list, from the rules already held by
        // appContext.
        if (requestCode == 0 && resultCode == 1) {
            refreshRuleList(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_disturb);
        // The handler must exist before it is registered, and be registered before loadSilentRules
        // sends the fetch. Rules and the flag are set up before initViews, which builds the
        // adapter and the switch from them.
        createEventHandler();
        appContext.registerEventListener(mAppEventHandler);
        loadSilentRules();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(mAppEventHandler);
    }

    @Override
    public void onRuleClick(int position) {
        // The add row gets the lowest free id. Example: rules with ids 1 and 3 remove those
        // values, Integer.valueOf making remove work by value rather than index, leaving 2 first.
        if (position == mDisturbTimeAdapter.getAddItemPosition()) {
            ArrayList<Integer> leftIdList = new ArrayList<>();
            leftIdList.addAll(mLeftRuleIDList);
            for (SilentModeRule ruleInList : mSilentModeRuleList) {
                leftIdList.remove(Integer.valueOf(ruleInList.getRuleId()));
            }
            DisturbDetailActivity.startForRuleId(this, leftIdList.get(0));
        } else {
            DisturbDetailActivity.startForRule(this, mSilentModeRuleList.get(position));
        }
    }

    @Override
    public void onRuleRemove(int position) {
        // Saved because the reply is handled asynchronously by the event handler, which needs to
        // know which row to drop.
        mCurrentRulePosition = position;

        mDeleteRuleRequestId = appContext.cloud2ReqDeleteSilentModRule(mSilentModeRuleList.get(position).getRuleId());
        if (mDeleteRuleRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(mDeleteRuleRequestId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
