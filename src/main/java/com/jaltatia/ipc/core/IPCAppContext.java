package com.jaltatia.ipc.core;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CandidateTerminalInfoBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.MFAInfoBean;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.bean.SilentModeRule;
import com.jaltatia.ipc.bean.TerminalLoginActivityBean;
import com.jaltatia.ipc.bean.TerminalLoginLogBean;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.ui.album.ResultCallback;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.ipc.util.LocaleUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Java facade over a single native context. Every call forwards to a native method together with
 * mNativeContextPointer. The Req methods return an int from the native side, while the Get methods
 * read back data that the native context already holds, such as lists, beans and strings.
 */
public class IPCAppContext implements ResultCallback, DeviceListDataSource {
    // Handle of the native context, created from the app's storage paths and terminal info
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getRootPath(), FileStorageUtils.getCachePath(),
            FileStorageUtils.getLogPath(), DeviceUtils.getAppVersionName(IPCApplication.instance),
            DeviceUtils.getAppVersionCode(IPCApplication.instance), FirebaseMessageManager.getPushToken(),
            DeviceUtils.getTerminalUuid(IPCApplication.instance));

    public IPCAppVersionInfo cloudGetNewestAppVersionInfo() {
        // Reads the app version info that the native context already holds; nothing new is
        // requested here.
        return cloudGetNewestAppVersionInfoNative(mNativeContextPointer);
    }

    /**
     * Asks the cloud for app versions in the given language. cloudGetNewestAppVersionInfo later
     * reads the result.
     */
    public int cloud2ReqGetAppVersions(String language) {
        return cloud2ReqGetAppVersionsNative(mNativeContextPointer, language);
    }

    public int cloudReqGetPlatformInfo(String deviceID) {
        return 0;
    }

    public int cloudReqGetPublicAccountInfo(String sn) {
        return cloudReqGetPublicAccountInfoNative(mNativeContextPointer, sn);
    }

    public int cloudReqGetAccountStatus(String sn) {
        // Argument order differs from cloudReqGetPublicAccountInfo: the serial number comes first
        // and the handle last.
        return cloudReqGetAccountStatusNative(sn, mNativeContextPointer);
    }

    public int cloudReqCheckNewestAppVersion() {
        // Checks for the newest version using the language code of the current default locale, so
        // the result follows the device's language at call time.
        return cloud2ReqGetAppVersions(LocaleUtils.getLanguageCode(Locale.getDefault()));
    }

    public PushToWeChatBean cloudGetPushToWeChatBean(long deviceId) {
        return null;
    }

    public String cloudGetFindPwdUrl() {
        return cloudGetFindPwdUrlNative(mNativeContextPointer);
    }

    public int cloudReqGetBindStatus(String cloudUserName) {
        return cloudReqGetBindStatusNative(mNativeContextPointer, cloudUserName);
    }

    public int cloudReqGetQrcodeByDeviceID(String sn) {
        return cloudReqGetQrcodeByDeviceIDNative(mNativeContextPointer, sn);
    }

    public int cloudReqGetDeviceStatusByQRCode(String qrData, int type) {
        return 0;
    }

    public int cloudReqBindWeChat(String wxOpenID, String wxHeadImage) {
        return cloudReqBindWeChatNative(mNativeContextPointer, wxOpenID, wxHeadImage);
    }

    public int cloudReqUnbindWeChat(String uName, String token) {
        return 0;
    }

    public int cloudReqGetWeChatUserInfo(String http, String code) {
        return 0;
    }

    public int cloudReqUpdatePushOnOff(String sn, String token, boolean switchOn) {
        return 0;
    }

    public String cloudGetRouterConfigPath() {
        return cloudGetRouterConfigPathNative(mNativeContextPointer);
    }

    public int[] cloudOnGetDeviceStatusByBarCode(int status) {
        return new int[0];
    }

    public int cloudReqGetRouterConfigPath() {
        return cloudReqGetRouterConfigPathNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageEvent> cloudGetVisitHistoryList() {
        return cloudGetVisitHistoryListNative(mNativeContextPointer);
    }

    /**
     * Looks up the public IP before the request and sends it along with the credentials. The useLh
     * flag crosses to native code as an int: 1 for true, 0 for false.
     */
    public int cloud2ReqLogin(String account, String password, boolean useLh) {
        String publicIp = getIpAddress();
        return cloud2ReqLoginNative(mNativeContextPointer, account, password, (useLh ? 1 : 0), publicIp);
    }

    public int cloud2ReqCheckPassword(String oldPwd, String newPwd) {
        return cloud2ReqCheckPasswordNative(mNativeContextPointer, oldPwd, newPwd);
    }

    public int cloud2ReqModifyCloudPassword(String oldPwd, String newPwd, String cloudPass) {
        return cloud2ReqModifyCloudPasswordNative(mNativeContextPointer, oldPwd, newPwd, cloudPass);
    }

    public int cloudReqModifyPassword(String oldPwd, String newPwd, String cloudPass) {
        // Delegates to the cloud2 password change, so both entry points issue the same native
        // request.
        return cloud2ReqModifyCloudPassword(oldPwd, newPwd, cloudPass);
    }

    public int cloud2ReqLogout(){
        return cloud2ReqLogoutNative(mNativeContextPointer);
    }

    public int cloud2ReqGetAccountStatus(String region) {
        return cloud2ReqGetAccountStatusNative(mNativeContextPointer, region);
    }

    public int cloud2ReqRegister(String password, String usn, String regCode, String email, String phone) {
        return cloud2ReqRegisterNative(mNativeContextPointer, password, usn, regCode, email, phone);
    }

    public int cloud2ReqResendRegEmail(String email, String region) {
        return cloud2ReqResendRegEmailNative(mNativeContextPointer, email, region);
    }

    public int cloud2ReqGetResetPasswordEmail(String email, String deviceId) {
        return cloud2ReqGetResetPasswordEmailNative(mNativeContextPointer, email, deviceId);
    }

    public int cloud2ReqHelloCloud() {
        return cloud2ReqHelloCloudNative(mNativeContextPointer);
    }

    public int cloud2ReqGetTopicSubscription(String token) {
        return cloud2ReqGetTopicSubscriptionNative(mNativeContextPointer, token);
    }

    public int cloud2ReqUpdateTopicSubscription(String token, boolean isnable) {
        return cloud2ReqUpdateTopicSubscriptionNative(mNativeContextPointer, token, isnable);
    }

    public int cloud2UnsubscribeNotification(String[] topics) {
        return cloud2UnsubscribeNotificationNative(mNativeContextPointer, topics);
    }

    public int cloud2ReqUpdateAccountInfo(String deviceId, String bindAccount, String token) {
        return cloud2ReqUpdateAccountInfoNative(mNativeContextPointer, deviceId, bindAccount, token);
    }

    public int cloud2ReqGetResetDeviceLocalPwdVC(String email, String deviceId, String token) {
        return cloud2ReqGetResetDeviceLocalPwdVCNative(mNativeContextPointer, email, deviceId, token);
    }

    public int cloud2SetPushInfo(int phoneId, String pushJsonString, String serviceUuid) {
        return cloud2SetPushInfoNative(mNativeContextPointer, phoneId, pushJsonString, serviceUuid);
    }

    public int cloud2PostPushInfo() {
        return cloud2PostPushInfoNative(mNativeContextPointer);
    }

    /**
     * Returns the login logs held by the native context; cloudReqGetTerminalLoginLogs requests
     * fresh ones.
     */
    public List<TerminalLoginLogBean> cloudGetTerminalLoginLogs() {
        return cloudGetTerminalLoginLogsNative(mNativeContextPointer);
    }

    public int cloudReqGetTerminalLoginLogs() {
        return cloudReqGetTerminalLoginLogsNative(mNativeContextPointer);
    }

    public int cloud2ReqGetCandidateTerminalInfoList() {
        return cloud2ReqGetCandidateTerminalInfoListNative(mNativeContextPointer);
    }

    /**
     * Returns the candidate terminals held natively, filled by
     * cloud2ReqGetCandidateTerminalInfoList.
     */
    public List<CandidateTerminalInfoBean> cloud2GetCandidateTerminalInfoList() {
        return cloud2GetCandidateTerminalInfoListNative(mNativeContextPointer);
    }

    /**
     * Sends the given terminal identifiers so they are marked as trusted.
     */
    public int cloud2trustCandidateTerminalList(String[] list) {
        return cloud2trustCandidateTerminalListNative(mNativeContextPointer,list);
    }

    public int cloud2ReqGetCurrentTerminalInfo() {
        return cloud2ReqGetCurrentTerminalInfoNative(mNativeContextPointer);
    }

    public TerminalLoginActivityBean cloud2GetCurrentTerminalInfo() {
        return cloud2GetCurrentTerminalInfoNative(mNativeContextPointer);
    }

    public int cloud2GetTerminalTotalNumber() {
        return cloud2GetTerminalTotalNumberNative(mNativeContextPointer);
    }

    /**
     * Requests one page of terminal info. pageToken is passed unchanged together with the page
     * number.
     */
    public int cloud2ReqGetTerminalInfoListByPage(int page,String pageToken) {
        return cloud2ReqGetTerminalInfoListByPageNative(mNativeContextPointer,page,pageToken);
    }

    /**
     * Returns the terminal info list held natively after the paged requests.
     */
    public ArrayList<TerminalLoginActivityBean> cloud2GetTerminalInfoList() {
        return cloud2GetTerminalInfoListNative(mNativeContextPointer);
    }

    public int cloud2removeTrustedTerminalList(String[] list) {
        return cloud2removeTrustedTerminalListNative(mNativeContextPointer,list);
    }

    public int cloud2ReqEnableMFA(String email) {
        return cloud2ReqEnableMFANative(mNativeContextPointer,email);
    }

    public int cloud2ReqGetMFAStatus() {
        return cloud2ReqGetMFAStatusNative(mNativeContextPointer);
    }

    /**
     * Returns the MFA status held natively; cloud2ReqGetMFAStatus refreshes it.
     */
    public MFAInfoBean cloud2GetMFAStatus() {
        return cloud2GetMFAStatusNative(mNativeContextPointer);
    }

    public int cloud2ReqSecureDisableMFA(String code) {
        return cloud2ReqSecureDisableMFANative(mNativeContextPointer,code);
    }

    public int cloud2ReqEmailVC4EnableMFA(){
        return cloud2ReqEmailVC4EnableMFANative(mNativeContextPointer);
    }

    public int cloud2CheckOldMFAEmailVC(String code){
        return cloud2CheckOldMFAEmailVCNative(mNativeContextPointer,code);
    }

    public int cloud2ReqEmailVC4DisableMFA(){
        return cloud2ReqEmailVC4DisableMFANative(mNativeContextPointer);
    }

    public int cloud2GetOldMFAEmailVC(){
        return cloud2GetOldMFAEmailVCNative(mNativeContextPointer);
    }

    public int cloud2GetNewMFAEmailVC(String email){
        return cloud2GetNewMFAEmailVCNative(mNativeContextPointer,email);
    }

    public int cloud2ChangeMFAEmail(String code){
        return cloud2ChangeMFAEmailNative(mNativeContextPointer,code);
    }

    public int cloud2ReqPushVC4TerminalMFA(){
        return cloud2ReqPushVC4TerminalMFANative(mNativeContextPointer);
    }

    public int cloud2ReqEmailVC4TerminalMFA(){
        return cloud2ReqEmailVC4TerminalMFANative(mNativeContextPointer);
    }

    public int cloud2CheckMFACodeAndLogin(String code,int type,boolean useLhd){
        // The useLhd flag is converted to 1 or 0, the same way as in cloud2ReqLogin.
        return cloud2CheckMFACodeAndLoginNative(mNativeContextPointer, code,type,(useLhd ? 1 : 0));
    }

    public int cloud2ReqGetSilentModRule() {
        return cloud2ReqGetSilentModRuleNative(mNativeContextPointer);
    }

    public ArrayList<SilentModeRule> cloud2GetSilentModRuleList() {
        // Returns the silent mode rules held by the native context; cloud2ReqGetSilentModRule
        // fetches them.
        return cloud2GetSilentModRuleNative(mNativeContextPointer);
    }

    /**
     * days and deviceIds are passed as arrays without a separate count; the native side receives
     * their lengths with them.
     */
    public int cloud2ReqSetSilentModRule(String ruleName, int ruleType, int[] days, int startTime, int endTime, int status, String[] deviceIds) {
        return cloud2ReqSetSilentModRuleNative(mNativeContextPointer, ruleName, ruleType, days, startTime, endTime, status, deviceIds);
    }

    public int cloud2ReqSetSilentModRuleStatus(String ruleName, int status) {
        return cloud2ReqSetSilentModRuleStatusNative(mNativeContextPointer, ruleName, status);
    }

    public int cloud2ReqDeleteSilentModRule(int ruleId) {
        return cloud2ReqDeleteSilentModRuleNative(mNativeContextPointer, ruleId);
    }

    public int cloudReqGetWifiSettings(String deviceId, String region) {
        return cloudReqGetWifiSettingsNative(mNativeContextPointer, deviceId, region);
    }

    /**
     * The SSID and password read back what cloudReqGetWifiSettings last fetched into the native
     * context.
     */
    public String cloudGetWifiSsid() {
        return cloudGetWifiSsidNative(mNativeContextPointer);
    }

    public String cloudGetWifiPassword() {
        return cloudGetWifiPasswordNative(mNativeContextPointer);
    }

    public boolean cloudHasVisitEventOnDate(String time) {
        return cloudHasVisitEventOnDateNative(mNativeContextPointer, time);
    }

    /**
     * Returns the visit history bucketed into groups whose label is the hours elapsed since
     * addTime. Returns an empty list, never null, when there are no events.
     */
    public ArrayList<CloudStorageRecordGroupInfo> cloudGetVisitHistoryListForUI(long addTime) {
        Calendar addCalendar = DeviceUtils.getCalendar(addTime);
        ArrayList<CloudStorageRecordGroupInfo> visitHistoryGroupList = new ArrayList<>();
        ArrayList<CloudStorageEvent> visitHistoryList = cloudGetVisitHistoryList();
        // Sorts the list returned by cloudGetVisitHistoryList in place, by CloudStorageEvent's
        // natural order. Grouping depends on this: the LinkedHashMap below keeps keys in
        // first-insertion order, so the group order follows the order of the sorted events.
        Collections.sort(visitHistoryList);
        if (!visitHistoryList.isEmpty()) {
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> visitHistoriesWithDateMap = new LinkedHashMap<>();
            for (CloudStorageEvent visitHistoryBean : visitHistoryList) {
                // Group events by the number of hours elapsed since addTime
                String visitHistoryGroup = DateFormatUtils.format(IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter),
                        (visitHistoryBean.getStartTimeStamp() - addCalendar.getTimeInMillis()) / 1000L / 3600L);
                // Events that share the same formatted label are appended to that label's existing
                // list, in sorted order.
                if (visitHistoriesWithDateMap.containsKey(visitHistoryGroup)) {
                    visitHistoriesWithDateMap.get(visitHistoryGroup).add(visitHistoryBean);
                } else {
                    ArrayList<CloudStorageEvent> innerVisitHistoryList = new ArrayList<>();
                    innerVisitHistoryList.add(visitHistoryBean);
                    visitHistoriesWithDateMap.put(visitHistoryGroup, innerVisitHistoryList);
                }
            }
            if (!visitHistoriesWithDateMap.isEmpty()) {
                for (String visitHistoryGroup : visitHistoriesWithDateMap.keySet()) {
                    // Each group is sorted again in place before being wrapped. The group info
                    // holds the same list object that is stored in the map.
                    Collections.sort(visitHistoriesWithDateMap.get(visitHistoryGroup));
                    visitHistoryGroupList.add(new CloudStorageRecordGroupInfo(visitHistoryGroup, visitHistoriesWithDateMap.get(visitHistoryGroup)));
                }
            }
        }
        return visitHistoryGroupList;
    }

    public int cloudOnGetDevIsNVR(int isNVR) {
        return 0;
    }

    public int cloudReqCheckCloudStorageFirmware(long deviceId, int channelId) {
        return cloudReqCheckCloudStorageFirmwareNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudReqGetHistoryCountForSingle(String date, int fetchFilterType, String deviceId) {
        return cloudReqGetHistoryCountForSingleNative(mNativeContextPointer, date, fetchFilterType, deviceId);
    }

    public int cloudReqGetHistoryCalenderForSingle(String date, int fetchFilterType, String deviceId, String startDate, String endDate) {
        return cloudReqGetHistoryCalenderForSingleNative(mNativeContextPointer, date, fetchFilterType, deviceId, startDate, endDate);
    }

    public int cloudReqGetHistoryCountForSingleAtDate(String date, int fetchFilterType, String deviceId, String fileName) {
        return cloudReqGetHistoryCountForSingleAtDateNative(mNativeContextPointer, date, fetchFilterType, deviceId, fileName);
    }

    public int cloudReqGetVisitHistoriesForSingle(String date, int fetchFilterType, String deviceId, long startDate, long endDate) {
        return cloudReqGetVisitHistoriesForSingleNative(mNativeContextPointer, date, fetchFilterType, deviceId, startDate, endDate);
    }

    public int cloudReqAddDeviceGroup(String groupName) {
        // The group calls put the native handle after their other arguments; keep that order when
        // adding new group operations.
        return cloudReqAddDeviceGroupNative(groupName, mNativeContextPointer);
    }

    public int cloudReqDeleteDeviceGroup(String groupName) {
        return cloudReqDeleteDeviceGroupNative(groupName, mNativeContextPointer);
    }

    public int cloudReqMoveDevicesToOtherGroup(ArrayList<DeviceBean> deviceBeans, String destGroupName, String originGroupName) {
        // The native call receives the list together with its size, so deviceBeans must not be
        // null. The context handle is passed last here, unlike the account and visitor calls,
        // which take it first.
        return cloudReqMoveDevicesToOtherGroupNative(deviceBeans, deviceBeans.size(), destGroupName, originGroupName, mNativeContextPointer);
    }

    public int cloudReqMoveDevicesFromMultiGroup(ArrayList<DeviceBean> deviceBeans, String groupName) {
        // Same list-plus-count convention as the move request: an empty list passes a count of
        // zero.
        return cloudReqMoveDevicesFromMultiGroupNative(deviceBeans, deviceBeans.size(), groupName, mNativeContextPointer);
    }

    public int cloudReqSetDeviceGroupName(String originGroupName, String destGroupName) {
        return cloudReqSetDeviceGroupNameNative(originGroupName, destGroupName, mNativeContextPointer);
    }

    public int cloudReqUpdateModeForGroup(String groupName, int mode) {
        return cloudReqUpdateModeForGroupNative(groupName, mode, mNativeContextPointer);
    }

    public int cloudReqGetDeviceAlarmConfig(int type, String deviceId) {
        return cloudReqGetDeviceAlarmConfigNative(type, deviceId, mNativeContextPointer);
    }

    public int cloudReqUpdateDeviceAlarmConfig(ArrayList<DeviceBean> deviceBeans, int type, String account, int enabled) {
        // The device count comes from the list itself, so the count and the contents can never
        // disagree.
        return cloudReqUpdateDeviceAlarmConfigNative(deviceBeans, deviceBeans.size(), type, account, enabled, mNativeContextPointer);
    }

    public int cloudReqMoveDeviceToOtherGroup(DeviceBean movedDevice, String originGroupName, String destGroupName) {
        // Wraps a single device in a one-element list so it can go through the multi-device move
        // request.
        ArrayList<DeviceBean> movedDeviceBeans = new ArrayList<>(1);
        movedDeviceBeans.add(movedDevice);
        return cloudReqMoveDevicesToOtherGroup(movedDeviceBeans, originGroupName, destGroupName);
    }

    public int cloudReqDeleteVisitHistories(String deviceId, int channelId, long[] endTimes) {
        // endTimes lists the end timestamps of the histories to delete for the given device and
        // channel.
        return cloudReqDeleteVisitHistoriesNative(mNativeContextPointer, deviceId, channelId, endTimes);
    }

    public int cloudReqGetVisitorList(String account, int type, boolean isFetchAllInfo, boolean isFetchPic) {
        return cloudReqGetVisitorListNative(mNativeContextPointer, account, type, isFetchAllInfo, isFetchPic);
    }

    public int cloudReqGetVisitorInfo(String account, int type, String id) {
        return cloudReqGetVisitorInfoNative(mNativeContextPointer, account, type, id);
    }

    public FollowedPersonBean cloudGetVisitorById(String followedId) {
        return cloudGetVisitorByIdNative(mNativeContextPointer, followedId);
    }

    public ArrayList<FollowedPersonBean> cloudGetVisitorList() {
        return cloudGetVisitorListNative(mNativeContextPointer);
    }

    public int cloudReqModifyVisitorComment(String account, int type, String id, String comment) {
        return cloudReqModifyVisitorCommentNative(mNativeContextPointer, account, type, id, comment);
    }

    public int cloudReqDeleteVisitor(String account, int type, String id) {
        return cloudReqDeleteVisitorNative(mNativeContextPointer, account, type, id);
    }

    public int cloudReqAddWatchedVistors(String account, int type, String[] ids) {
        return cloudReqAddWatchedVistorsNative(mNativeContextPointer, account, type, ids);
    }

    public int cloudReqCancelWatchedVisitors(String account, int type, String[] ids) {
        return cloudReqCancelWatchedVisitorsNative(mNativeContextPointer, account, type, ids);
    }

    public int cloudReqGetVisitorsForComparisonType(String account, int type, int comparisonType) {
        return cloudReqGetVisitorsForComparisonTypeNative(mNativeContextPointer, account, type, comparisonType);
    }

    public int cloudReqAddVisitorsIntoComparison(String account, int type, String[] ids, int comparisonType) {
        return cloudReqAddVisitorsIntoComparisonNative(mNativeContextPointer, account, type, ids, comparisonType);
    }

    public ArrayList<FollowedPersonBean> cloudGetLatestVisitorList() {
        return cloudGetLatestVisitorListNative(mNativeContextPointer);
    }

    public ArrayList<FollowedPersonBean> cloudGetVisitorListOfComparisonType(int allowType) {
        // Filters the visitors held natively by the given comparison type.
        return cloudGetVisitorListOfComparisonTypeNative(mNativeContextPointer, allowType);
    }

    public FollowedPersonBean cloudGetCurrentVisitor() {
        // Returns the visitor that the native context currently holds as current.
        return cloudGetCurrentVisitorNative(mNativeContextPointer);
    }

    public int cloudReqDeleteVisitorsFromComparison(String account, int type, String[] ids, int comparisonType) {
        return cloudReqDeleteVisitorsFromComparisonNative(mNativeContextPointer, account, type, ids, comparisonType);
    }

    public int cloudReqGetVisitorCountAtDate(String account, int type, String date) {
        return cloudReqGetVisitorCountAtDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetVisitorListFromHistory(String account, int type) {
        return cloudReqGetVisitorListFromHistoryNative(mNativeContextPointer, account, type);
    }

    public int cloudReqGetVisitorListFromHistoryForDate(String account, int type, String date) {
        return cloudReqGetVisitorListFromHistoryForDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetAllVisitHistories(String account, int type, long startTime, long endTime) {
        return cloudReqGetAllVisitHistoriesNative(mNativeContextPointer, account, type, startTime, endTime);
    }

    public int cloudReqSetVisitAlarmComparisonType(String account, int type, int comparisonType) {
        return cloudReqSetVisitAlarmComparisonTypeNative(mNativeContextPointer, account, type, comparisonType);
    }

    public int cloudReqSetVisitAlarmEnabled(String account, int type, boolean enabled) {
        return cloudReqSetVisitAlarmEnabledNative(mNativeContextPointer, account, type, enabled);
    }

    public int cloudReqGetVisitAlarmConfig(String account, int type) {
        return cloudReqGetVisitAlarmConfigNative(mNativeContextPointer, account, type);
    }

    public VisitAlarmConfigBean cloudGetVisitAlarmConfig() {
        // Returns the alarm config held natively, filled by cloudReqGetVisitAlarmConfig.
        return cloudGetVisitAlarmConfigNative(mNativeContextPointer);
    }

    public int cloudReqGetVisitorHistoryCountAtDate(String account, int type, String date) {
        return cloudReqGetVisitorHistoryCountAtDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetVisitorHistoryCalendar(String date, int fetchFilterType, String deviceId, String startDate) {
        return cloudReqGetVisitorHistoryCalendarNative(mNativeContextPointer, date, fetchFilterType, deviceId, startDate);
    }

    public int cloudReqGetRingAlarmConfig(String account, int type) {
        return cloudReqGetRingAlarmConfigNative(mNativeContextPointer, account, type);
    }

    public int cloudReqModifyRingAlarmConfig(String account, int type, boolean enabled) {
        return cloudReqModifyRingAlarmConfigNative(mNativeContextPointer, account, type, enabled);
    }

    public int cloudReqGetRingHistoryCountOfDate(String account, int type, String date) {
        return cloudReqGetRingHistoryCountOfDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetRingHistoryList(String account, int type, long startTime, long endTime) {
        return cloudReqGetRingHistoryListNative(mNativeContextPointer, account, type, startTime, endTime);
    }

    public int cloudReqDeleteRingHistoryList(String account, int type, int delete_ring_history_num, long[] delete_ring_history_timestamp_array) {
        // Here the count is passed explicitly next to the timestamp array, unlike the other array
        // arguments in this class. Callers must keep the two consistent.
        return cloudReqDeleteRingHistoryListNative(mNativeContextPointer, account, type, delete_ring_history_num, delete_ring_history_timestamp_array);
    }

    public int cloudReqCleanAllRingHistoryList(String account, int type) {
        return cloudReqCleanAllRingHistoryListNative(mNativeContextPointer, account, type);
    }

    public ArrayList<CallRecordBean> cloudGetRingHistoryList() {
        // Returns the ring history held natively, filled by cloudReqGetRingHistoryList.
        return cloudGetRingHistoryListNative(mNativeContextPointer);
    }

    public int cloudReqCheckWifiStrength(int deviceIDType) {
        // The handle comes last for the Wi-Fi strength calls as well.
        return cloudReqCheckWifiStrengthNative(deviceIDType,mNativeContextPointer);
    }

    public int cloudCancelCheckWifiStrength(int deviceIDType) {
        return cloudCancelCheckWifiStrengthNative(deviceIDType,mNativeContextPointer);
    }

}
