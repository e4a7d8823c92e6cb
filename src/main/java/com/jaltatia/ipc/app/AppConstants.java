/*
 * Collects fixed string keys and integer codes as public static final fields, sorted into static
 * nested classes; there are no methods and no state that changes while the program runs.
 * IntentExtras, SettingKeys and PreferenceKeys hold key strings, so that code storing a value and
 * code reading it back can use the same text. ChangeState, ViewType, MessageCode and ResultCode
 * hold int codes, and most of their names just restate the number. Every field is set from a
 * literal, which makes it a compile-time constant. javac copies the value into each class that
 * reads it, so a changed value reaches a caller only once that caller is recompiled.
 */
package com.jaltatia.ipc.app;

/**
 * 定义一些常量
 */

public class AppConstants {

    /**
     * Each constant is a key string. A value stored under a key can be found again only by the
     * identical text, so the writer and the reader should both refer to the same field rather than
     * retype the literal. Most values are the field name in lower snake case, which makes clashes
     * easy to spot. Keep each new value unique in this class unless two fields are meant to share
     * one slot.
     */
    public static class IntentExtras {
        /**
         * Field names say nothing binding about the type stored under a key. The reader chooses
         * what type to ask for, so both ends must agree on the type as well as on the text.
         */
        public static final String booleanExit = "boolean_exit";

        /**
         * The value has an "add" segment that the field name lacks. Searching the code by value
         * and searching by field name therefore give different hits.
         */
        public static final String devicePwdEntry = "device_add_pwd_entry";

        /**
         * These two values begin with device_id_ and are separate from extraDeviceId and
         * deviceAddDeviceId further down. A device id passed under one of those keys is not seen
         * under these.
         */
        public static final String deviceIdDevicePwd = "device_id_device_pwd";
        public static final String deviceIdIsOldPwd = "device_id_is_old_pwd";

        /**
         * The account_ prefix is part of each stored key. Dropping it to shorten a value would let
         * accountId collide with other short keys, such as a bare "id".
         */
        public static final String accountUserBean = "account_user_bean";
        public static final String accountId = "account_id";
        public static final String accountPwd = "account_pwd";
        public static final String accountNickname = "account_nickname";
        public static final String accountStartFromActivity = "account_start_from_activity";
        public static final String accountVeriCode = "account_veri_code";
        public static final String accountLogoutSuccess = "account_logout_success";
        public static final String accountEmailLocale = "account_email_locale";
        public static final String accountResetPwdMode = "account_reset_pwd_mode";
        public static final String accountResendEmailMode = "account_resend_email_mode";
        public static final String accountUpdateCountryToActivity = "account_update_country_to_activity";
        /**
         * accountIp and accountPort are separate slots from extraDevicePwdForgetIp,
         * extraDevicePwdForgetPort and cpeDeviceIp. The same address sent along two routes needs
         * the matching key on each route.
         */
        public static final String accountIp = "account_ip";
        public static final String accountPort = "account_port";
        /**
         * The next five values differ only in their middle words (safety_verify_2fa,
         * safety_mfa_new_email, safety_mfa_log_in, mfa_code_receive, mfa_after_login). Each is its
         * own slot, so a value put under one is not found under a near-identical one.
         */
        public static final String accountSafetyVerify2fa = "account_safety_verify_2fa";
        public static final String accountSafetyMfaNewEmail = "account_safety_mfa_new_email";
        public static final String accountSafetyMfaLogIn = "account_safety_mfa_log_in";
        public static final String accountMfaCodeReceive = "account_mfa_code_receive";
        public static final String accountMfaAfterLogin = "account_mfa_after_login";



        /**
         * extra_list_type is a different key from listType ("list_type") further down. The two do
         * not share a value.
         */
        public static final String extraListType = "extra_list_type";
        /**
         * These HTTPS version and port keys are distinct from extraDevicePwdForgetHttpsVersion and
         * extraDevHttpPort. Each screen pair must read the key its sender wrote.
         */
        public static final String extraHttpsVersion = "extra_https_version";
        public static final String extraHttpsPort = "extra_https_port";
        public static final String extraShareInfoId = "extra_share_info_id";



        /**
         * extra_device_id, extra_channel_id and extra_device_type are separate from
         * messageDeviceId, messageChannelId, messageDeviceType and the bare deviceType key. An id
         * handed on under one of them is not found under the others.
         */
        public static final String extraDeviceId = "extra_device_id";
        public static final String extraChannelId = "extra_channel_id";
        public static final String extraDeviceType = "extra_device_type";
        public static final String extraIsPlayback = "extra_is_playback";
        public static final String extraIsSycnPlay = "extra_is_sycn_play";
        public static final String extraSupportCloudStorage = "extra_support_cloud_storage";
        public static final String extraIsSinglePage = "extra_is_single_page";
        /**
         * The playback time and its destination info travel under two independent keys. Reading
         * one does not imply the other was written.
         */
        public static final String extraPlaybackTime = "extra_playback_time";
        public static final String extraPlaybackDstInfo = "extra_playback_dst_info";
        public static final String extraOptionMode = "extra_option_mode";
        public static final String extraIsLandscape = "extra_is_landscape";
        public static final String extraIsFishEye = "extra_is_fish_eye";
        public static final String extraCurrentFrameTime = "extra_current_frame_time";
        public static final String extraEventTypeArray = "extra_event_type_array";
        public static final String extraFishInstallMode = "extra_fish_install_mode";
        public static final String extraFishEyeMode = "extra_fish_eye_mode";
        public static final String extraIsCondense = "extra_is_condense";
        public static final String extraFaceAlbumFaceInfo = "extra_face_album_face_info";
        /**
         * extraListAutoRefresh is unrelated by text to isRefreshNeed, devicelistRefresh and
         * settingNeedRefresh. Each refresh flag lives in its own slot.
         */
        public static final String extraListAutoRefresh = "extra_list_auto_refresh";
        public static final String extraListAddByInputDetail = "extra_list_add_by_input_detail";
        public static final String extraFromShareMine = "extra_from_share_mine";
        /**
         * The tour id and tour name use two keys. A reader that needs both must fetch each one and
         * handle either being absent.
         */
        public static final String extraTourId = "extra_tour_id";
        public static final String extraTourName = "extra_tour_name";

        /**
         * The single-bean key and the list key differ only in the _list suffix, so they are
         * separate slots. localSetPwdDeviceBean below uses a local_ prefix instead of bundle_.
         */
        public static final String bundleOnvifDeviceBean = "bundle_onvif_device_bean";
        public static final String localSetPwdDeviceBean="local_set_pwd_device_bean";
        public static final String bundleOnvifDeviceBeanList = "bundle_onvif_device_bean_list";
        /**
         * The IP address, user name and password each use a plain extra_ key. These are different
         * from the account_ and wifi_ keys that carry similar data elsewhere.
         */
        public static final String extraIpAddress = "extra_ip_address";
        public static final String extraAddUserName = "extra_add_user_name";
        public static final String extraAddPassword = "extra_add_password";
        /**
         * This region-code key is distinct from extraRegionCode further down. A value written
         * under one is not returned by the other.
         */
        public static final String extraDeviceNvrRegionCode="extra_device_nvr_region_code";

        public static final String extraServiceName="extra_service_name";

        //ipc 密码与邮箱找回
        public static final String extraDevicePwdIpcPwdRecoveryEmail = "extra_device_pwd_ipc_pwd_recovery_email";


        /**
         * Values from here on share the extra_device_pwd_ prefix. Searching for that prefix finds
         * them, apart from the two dev keys at the end of the run.
         */
        public static final String extraDevicePwdNvrPassword="extra_device_pwd_nvr_password";
        public static final String extraDevicePwdBackToMainActivity = "extra_device_pwd_back_to_main_activity";
        public static final String extraDevicePwdToEnterPwdPage = "extra_device_pwd_to_enter_pwd_page";
        public static final String extraDevicePwdVerify = "extra_device_pwd_verify";
        public static final String extraDevicePwdForgetEmail = "extra_device_pwd_forget_email";
        public static final String extraDevicePwdForgetIp = "extra_device_pwd_forget_ip";
        public static final String extraDevicePwdForgetPort = "extra_device_pwd_forget_port";
        /**
         * Unlike its neighbours, the value keeps a capital H in "Https". Key matching is by exact
         * text, so a lower-cased copy of this string would name a different slot.
         */
        public static final String extraDevicePwdForgetHttpsVersion = "extra_device_pwd_forget_Https_Version";
        public static final String extraDevicePwdForgetOnlySupportOnvif = "extra_device_pwd_forget_only_support_onvif";
        public static final String extraDevicePwdForgetEncryptEmail = "extra_device_pwd_forget_encrypt_email";
        public static final String extraDevicePwdForgetSecretCode = "extra_device_pwd_forget_secret_code";
        public static final String extraDevicePwdForgetIsNewProcess = "extra_device_pwd_forget_is_new_process";
        public static final String extraDevicePwdLocalQrCode = "extra_device_pwd_local_qr_code";
        /**
         * The value begins extra_dev_password rather than extra_device_pwd, and extraDevHttpPort
         * uses extra_dev_. A search on the family prefix misses both.
         */
        public static final String extraDevicePwdInput = "extra_dev_password_input";
        public static final String extraDevHttpPort = "extra_dev_http_port";

        /**
         * Two prefixes are in use here: extra_dev_add_ and extra_device_add_. A key assembled by
         * hand from either prefix must still match a field value exactly.
         */
        public static final String extraDevAddExitTip = "extra_dev_add_exit_tip";
        public static final String extraDevAddWireless = "extra_dev_add_wireless";
        public static final String extraDeviceAddNum = "extra_device_add_num";
        public static final String extraDeviceAddList = "extra_device_add_list";
        public static final String extraNvrDeviceAdd = "extra_nvr_device_add";
        /**
         * extra_device_qrcode is separate from extraToDeviceListDeviceQrcode,
         * extraDevicePwdLocalQrCode and the bare isQrcode flag. Each QR-code value must be read
         * through the key it was stored under.
         */
        public static final String extraDeviceQrcode = "extra_device_qrcode";


        /**
         * The Wi-Fi configuration keys share extra_config_wifi_. They are separate from wifiSsid,
         * wifiPassword, settingSsid and settingPwd, which hold similar data under other text.
         */
        public static final String extraConfigWifiForWirelessDevice = "extra_config_wifi_for_wireless_device";
        public static final String extraConfigWifiManualInputPwd = "extra_config_wifi_manual_input_pwd";
        public static final String extraConfigWifiSelectWifiInfo = "extra_config_wifi_select_wifi_info";
        /**
         * Wireless onboarding keys start extra_onboarding_wireless_ and wired ones start
         * extra_onboarding_wired_. extraOnboardingWirelessForWiredDevice and
         * extraOnboardingWiredForWireless mention both modes but are still two unrelated keys.
         */
        public static final String extraOnboardingWirelessForWiredDevice = "extra_onboarding_wireless_for_wired_device";
        public static final String extraOnboardingWirelessForWiredQrcode = "extra_onboarding_wireless_for_wired_qrcode";
        public static final String extraOnboardingWirelessForQrcode = "extra_onboarding_wireless_for_qrcode";
        public static final String extraOnboardingWirelessForSetPwd = "extra_onboarding_wireless_for_set_pwd";
        public static final String extraOnboardingWirelessForNoLocation = "extra_onboarding_wireless_for_no_location";

        public static final String extraOnboardingWiredForQrcode = "extra_onboarding_wired_for_qrcode";
        public static final String extraOnboardingWiredForOnline = "extra_onboarding_wired_for_online";
        public static final String extraOnboardingWiredForPwd = "extra_onboarding_wired_for_pwd";
        public static final String extraOnboardingWiredForWireless = "extra_onboarding_wired_for_wireless";
        public static final String extraOnboardingWiredForAutoSearch = "extra_onboarding_wired_for_auto_search";
        public static final String extraOnboardingWiredForNvr = "extra_onboarding_wired_for_nvr";
        public static final String extraOnboardingWiredShowJumpTips = "extra_onboarding_wired_show_jump_tips";


        /**
         * extra_latest_time is one of several time keys (extraCurrentTime, extraPlayingTime,
         * extraCurrentFrameTime, timestamp, leftTime). Each is a separate slot, so the time a
         * reader gets depends on which key the writer used.
         */
        public static final String extraLatestTime = "extra_latest_time";



        /**
         * These serve_transfer keys are distinct from serveTransType further down, which has no
         * extra_ prefix.
         */
        public static final String extraServeTransferDevAlias = "extra_serve_transfer_dev_alias";
        public static final String extraServeTransferableNum = "extra_serve_transferable_num";

        /**
         * The product and service keys each carry one value. Passing a full service record and its
         * id separately means keeping extraServiceInfo and extraServiceId consistent at the
         * sender.
         */
        public static final String extraProductId = "extra_product_id";
        public static final String extraServiceType = "extra_service_type";
        public static final String extraServiceStatus = "extra_service_status";
        public static final String extraServiceDeviceNum = "extra_service_device_num";
        public static final String extraServiceId = "extra_service_id";
        public static final String extraServiceInfo = "extra_service_info";

        /**
         * The solar plan and the rule index are separate keys. An index stored without its plan
         * has nothing to point into unless the reader gets the plan elsewhere.
         */
        public static final String extraSolarPlanBean = "extra_solar_plan_bean";
        public static final String extraSolarRuleIndex = "extra_solar_rule_index";

        public static final String extraBusinessType = "extra_business_type";

        /**
         * The VMS message keys share extra_vms_message_. The two filter keys are independent, so a
         * reader may find either, both or neither set.
         */
        public static final String extraVmsMessagePageIndex = "extra_vms_message_page_index";
        public static final String extraVmsMessageFilterMessageType = "extra_vms_message_filter_message_type";
        public static final String extraVmsMessageFilterDeviceNameType = "extra_vms_message_filter_device_name_type";
        public static final String extraVmsMessageSourceidMapDeviceId = "extra_vms_message_sourceid_map_device_id";

        /**
         * extraVmsChangeOrg is a standalone key and is not part of the extra_vms_message_ family
         * above.
         */
        public static final String extraVmsChangeOrg = "extra_vms_change_org";



        /**
         * extra_from_message and is_from_message are two different keys despite their similar
         * names. A flag written under one is not visible under the other, and
         * messageFromNotification is a third, separate key.
         */
        public static final String extraFromMessage = "extra_from_message";
        public static final String isFromMessage = "is_from_message";
        public static final String extraFromLocalList = "extra_from_local_list";

        /**
         * The recovery, preview and video config keys each hold their own object. extraCoord is
         * independent of the OSD coordinate keys further down.
         */
        public static final String extraRecoveryInfo = "extra_recovery_info";
        public static final String extraPreviewConfig = "extra_preview_config";

        public static final String extraVideoConfig = "extra_video_config";
        public static final String extraCoord = "extra_coord";

        /**
         * Year, month and day travel under three keys rather than one date value. A reader must
         * fetch all three, and they are separate from messageSelectedYear, messageSelectedMonth
         * and messageSelectedDay.
         */
        public static final String extraPassengerChooseDateType = "extra_passenger_choose_date_type";
        public static final String extraPassengerChooseDateYear = "extra_passenger_choose_date_year";
        public static final String extraPassengerChooseDateMonth = "extra_passenger_choose_date_month";
        public static final String extraPassengerChooseDateDay = "extra_passenger_choose_date_day";
        public static final String extraPassengerMinDate = "extra_passenger_min_date";

        public static final String extraShowWirelessBtn = "extra_show_wireless_btn";

        /**
         * The stay time and the selected presets for a batch cruise are two keys. A reader may see
         * one set without the other.
         */
        public static final String extraPtzCruiseBatchPresetStayTime = "extra_ptz_cruise_batch_preset_stay_time";
        public static final String extraPtzCruiseBatchSelectedPreset = "extra_ptz_cruise_batch_selected_preset";

        /**
         * Each OSD attribute has its own key: font size, colour type, colour, and a coordinate
         * plus a text for date, channel, custom1 and custom2. Any item can be passed on its own,
         * and the list keys sit next to their single-value keys.
         */
        public static final String extraDeviceOsdSettingFontSize = "extra_device_osd_setting_font_size";
        public static final String extraDeviceOsdSettingFontSizeTypeList = "extra_device_osd_setting_font_size_type_list";
        public static final String extraDeviceOsdSettingFontColorType = "extra_device_osd_setting_font_color_type";
        public static final String extraDeviceOsdSettingFontColorTypeList = "extra_device_osd_setting_font_color_type_list";
        public static final String extraDeviceOsdSettingFontColor = "extra_device_osd_setting_font_color";
        public static final String extraDeviceOsdSettingDateCoor = "extra_device_osd_setting_date_coor";
        public static final String extraDeviceOsdSettingChannelCoor = "extra_device_osd_setting_channel_coor";
        public static final String extraDeviceOsdSettingCustom1Coor = "extra_device_osd_setting_custom1_coor";
        public static final String extraDeviceOsdSettingCustom2Coor = "extra_device_osd_setting_custom2_coor";
        public static final String extraDeviceOsdSettingTimeText = "extra_device_osd_setting_time_text";
        public static final String extraDeviceOsdSettingChannelText = "extra_device_osd_setting_channel_text";
        public static final String extraDeviceOsdSettingCustom1Text = "extra_device_osd_setting_custom1_text";
        public static final String extraDeviceOsdSettingCustom2Text = "extra_device_osd_setting_custom2_text";

        /**
         * message_filter_date_max_range is a different key from messageFilterDateRange in the
         * message group further down.
         */
        public static final String messageFilterDateMaxRange = "message_filter_date_max_range";
        public static final String messageFromNotification = "message_from_notification";
        public static final String messageId = "message_id";


        /**
         * main_new_intent_tag is the only key here with "new_intent" in its value.
         */
        public static final String mainNewIntentTag = "main_new_intent_tag";


        public static final String sourceFragment = "source_fragment";
        public static final String extraGroupId = "extra_group_id";

        /**
         * snapshot_url ends in url, while settingSnapshotUri and extraHeatmapSnapshotUri end in
         * uri. All three are separate slots.
         */
        public static final String snapshotUrl = "snapshot_url";
        public static final String extraSelectMediaList = "extra_select_media_list";
        public static final String extraDeletePhotoIndex = "extra_delete_photo_index";


        /**
         * The device-bean and QR-code keys for the device list share extra_to_device_list_device_.
         * Neither is shared with the bundle_onvif or share_ bean keys.
         */
        public static final String extraToDeviceListDeviceBean = "extra_to_device_list_device_bean";
        public static final String extraToDeviceListDeviceQrcode = "extra_to_device_list_device_qrcode";


        /**
         * extra_web_url is a separate key from mineWebviewUrl further down. A page opened through
         * one route must read the key that route uses.
         */
        public static final String extraWebUrl = "extra_web_url";
        public static final String extraToolbarTitle = "extra_toolbar_title";
        public static final String extraLicenseContent = "extra_license_content";
        public static final String extraRegionCode="extra_region_code";

        /**
         * The FAQ params and device FAQ URL keys are separate from the three device name, type and
         * model keys below them.
         */
        public static final String extraFeedbackFaqParams = "extra_feedback_faq_params";
        public static final String extraFeedbackDeviceFaqUrl = "extra_feedback_device_faq_url";

        public static final String extraFeedbackDeviceName="extra_feedback_device_name";
        public static final String extraFeedbackDeviceType="extra_feedback_device_type";
        public static final String extraFeedbackDeviceModel="extra_feedback_device_model";

        /**
         * Current, playing and auto-play values use three independent keys. A reader cannot infer
         * one from another.
         */
        public static final String extraCurrentTime = "extra_current_time";
        public static final String extraPlayingTime = "extra_playing_time";
        public static final String extraIsAutoPlay = "extra_is_auto_play";

        /**
         * The selected index and the list text for the bottom dialog are two keys. An index is
         * meaningful only against the list sent with it.
         */
        public static final String extraBottomDialogSelectIndex = "extra_bottom_dialog_select_index";
        public static final String extraBottomDialogListText = "extra_bottom_dialog_list_text";



        /**
         * These keys use a vms_site_ prefix without extra_. Code that filters on an extra_ prefix
         * will not find them.
         */
        public static final String vmsSiteId = "vms_site_id";
        public static final String vmsSiteName = "vms_site_name";
        public static final String vmsSiteLastMessageTime = "vms_site_last_message_time";

        /**
         * The heatmap start and end calendars are separate keys, so a range is sent as two values.
         * The snapshot URI and datetime info travel under their own keys.
         */
        public static final String extraHeatmapSnapshotUri = "extra_heatmap_snapshot_uri";
        public static final String extraHeatmapDatetimeInfo = "extra_heatmap_datetime_info";
        public static final String extraHeatmapStartCalendar = "extra_heatmap_start_calendar";
        public static final String extraHeatmapEndCalendar = "extra_heatmap_end_calendar";



        public static final String panoramaScantourBean = "panorama_scantour_bean";

        public static final String serveTransType = "serve_trans_type";

        /**
         * wifiBssid and wifiAuth are plain wifi_ keys and are not part of the extra_config_wifi_
         * family.
         */
        public static final String wifiBssid = "wifi_bssid";
        public static final String wifiAuth = "wifi_auth";
        public static final String fishToDeviceList = "fish_to_device_list";

        /**
         * leftTime, isShowAnimation and timestamp have short generic values. Any other literal
         * "timestamp" or "left_time" in the program names the same slot.
         */
        public static final String shareCommonDeviceBean = "share_common_device_bean";
        public static final String shareType = "share_type";
        public static final String leftTime = "left_time";
        public static final String isShowAnimation = "is_show_animation";
        public static final String timestamp = "timestamp";

        /**
         * The share_setting_ keys split a share's periods, weekdays and permission.
         * shareSettingPeriodAndPermission is a fourth, separate key, not a join of the others.
         */
        public static final String shareSettingPeriods = "share_setting_periods";
        public static final String shareSettingWeekdays = "share_setting_weekdays";
        public static final String shareSettingPermission = "share_setting_permission";
        public static final String shareSettingPeriodAndPermission = "share_setting_period_and_permission";
        public static final String shareIsDeviceManage = "share_is_device_manage";
        public static final String shareUserInfo = "share_user_info";
        public static final String shareUserId = "share_user_id";
        public static final String nvrShareTitle = "nvr_share_title";
        public static final String shareEditRightManagement = "share_edit_right_management";
        /**
         * The value ends in a capital L ("List"). A lower-cased copy of the text would name a
         * different slot.
         */
        public static final String shareChannelIdList = "share_channel_id_List";

        public static final String shareCommonShareInfoBean = "share_common_share_info_bean";
        public static final String shareModifiedString = "share_modified_string";
        public static final String shareBean = "share_bean";
        /**
         * shareBeanCopy holds exactly the same text as shareBean. Anywhere values are looked up by
         * key text, the two fields name one slot and cannot be told apart.
         */
        public static final String shareBeanCopy = "share_bean";
        public static final String shareContactsList = "share_contacts_list";
        public static final String shareSelectedDevice = "share_selected_device";
        public static final String shareModifiedPassword = "share_modified_password";
        public static final String shareDeviceSelectType = "share_device_select_type";
        public static final String shareDetailInfoType = "share_detail_info_type";
        public static final String shareStartMenuNeedList = "share_start_menu_need_list";
        public static final String shareEntryType = "share_entry_type";
        public static final String shareViewMode = "share_view_mode";
        public static final String shareStartShareEntryType = "share_start_share_entry_type";
        public static final String shareStartBack = "share_start_back";
        public static final String shareSelectIsAddDevice = "share_select_is_add_device";

        /**
         * The setting_ keys form the largest group. Each value begins with setting_, which keeps
         * it apart from shorter keys such as deviceType or ledStatus.
         */
        public static final String settingIsBellRingEnable = "setting_is_bell_ring_enable";
        public static final String settingIsVisitHistory = "setting_is_visit_history";
        public static final String settingVisitorId = "setting_visitor_id";
        public static final String settingTimezone = "setting_timezone";
        public static final String settingTimezoneId = "setting_timezone_id";
        public static final String settingDetectionPeopleEnhanceEnabled = "setting_detection_people_enhance_enabled";
        public static final String settingNeedRefresh = "setting_need_refresh";
        public static final String settingLoadingResult = "setting_loading_result";
        public static final String settingDeleteSuccess = "setting_delete_success";
        public static final String settingPrivacyCoverVersion = "setting_privacy_cover_version";
        public static final String settingDeviceEntity = "setting_device_entity";
        public static final String settingDeviceModifyTag = "setting_device_modify_tag";
        public static final String settingDeviceBundle = "setting_device_bundle";
        /**
         * setting_led_status and the bare ledStatus ("led_status") further down are two different
         * slots.
         */
        public static final String settingLedStatus = "setting_led_status";
        public static final String settingSsid = "setting_ssid";
        public static final String settingPwd = "setting_pwd";
        public static final String settingDeviceSettingRepeatMode = "setting_device_setting_repeat_mode";
        public static final String settingDeviceSettingHardDiskItemDetail = "setting_device_setting_hard_disk_item_detail";
        public static final String settingDeviceSettingExternalHardDiskItemDetail = "setting_device_setting_external_hard_disk_item_detail";
        public static final String settingDeviceSettingUpgradeTime = "setting_device_setting_upgrade_time";
        public static final String settingMotionDetPlan = "setting_motion_det_plan";
        /**
         * The value has a capital N ("setting_deviceName"), unlike the snake case used around it.
         * Matching is case-sensitive.
         */
        public static final String settingDeviceName = "setting_deviceName";
        public static final String settingRecordModeChanged = "setting_record_mode_changed";
        public static final String settingVoiceCallModeChanged = "setting_voice_call_mode_changed";
        public static final String settingDevicePortChanged = "setting_device_port_changed";
        public static final String settingMovementDetectingSensibilityChanged = "setting_movement_detecting_sensibility_changed";
        public static final String settingIpcWarningVoiceType = "setting_ipc_warning_voice_type";
        public static final String settingChannelMsgPushSelectedChannel = "setting_channel_msg_push_selected_channel";
        public static final String settingChannelMsgPushPlanParcelable = "setting_channel_msg_push_plan_parcelable";
        public static final String settingSnapshotUri = "setting_snapshot_uri";
        public static final String settingPageType = "setting_page_type";
        public static final String settingIsMsgPush = "setting_is_msg_push";
        public static final String settingGreeterRingtoneType = "setting_greeter_ringtone_type";
        public static final String settingDetectionType = "setting_detection_type";
        public static final String settingRegionNumber = "setting_region_number";
        public static final String settingAlarmingScheduleIsGlobal = "setting_alarming_schedule_is_global";
        public static final String settingUnionId = "setting_union_id";
        public static final String settingGetWechatInfoErrorCode = "setting_get_wechat_info_error_code";
        public static final String settingGetWechatInfoErrorMsg = "setting_get_wechat_info_error_msg";
        /**
         * setting_sdcard_enable_status and setting_sdcard_record_enable_status differ only by
         * "record". Each is its own slot.
         */
        public static final String settingSdcardEnableStatus = "setting_sdcard_enable_status";
        public static final String settingSdcardRecordEnableStatus ="setting_sdcard_record_enable_status";
        public static final String settingFaceGalleryEnableStatus = "setting_face_gallery_enable_status";
        /**
         * The face info id, follow status, image path, comment and cached path use five keys. A
         * face record passed this way must have every field written under its own key.
         */
        public static final String settingFaceInfoId = "setting_face_info_id";
        public static final String settingFaceInfoFollowStatus = "setting_face_info_follow_status";
        public static final String settingFaceInfoImagePath = "setting_face_info_image_path";
        public static final String settingFaceInfoComment = "setting_face_info_comment";
        public static final String settingFaceInfoCachedPath = "setting_face_info_cached_path";
        public static final String settingIsFaceName = "setting_is_face_name";
        public static final String settingEntranceIsAlarm = "setting_entrance_is_alarm";

        /**
         * Each stream setting pairs a select-list key with a select-info key. videoStreamInfoType
         * and videoStreamType are separate keys.
         */
        public static final String videoStreamInfoSelectList = "video_stream_info_select_list";
        public static final String videoStreamInfoSelectInfo = "video_stream_info_select_info";
        public static final String videoStreamImageQualitySelectList = "video_stream_image_quality_select_list";
        public static final String videoStreamImageQualitySelectInfo = "video_stream_image_quality_select_info";
        public static final String videoStreamInfoType = "video_stream_info_type";
        public static final String videoStreamType = "video_stream_type";


        /**
         * wifi_ssid and wifi_password are separate from setting_ssid and setting_pwd. Which pair a
         * reader needs depends on which pair its sender wrote.
         */
        public static final String wifiSsid = "wifi_ssid";
        public static final String wifiPassword = "wifi_password";


        public static final String imageClipMode = "image_clip_mode";

        //messageinfo
        public static final String messageDeviceInfo = "message_device_info";
        /**
         * The message_ keys include messageDeviceId, messageChannelId and messageDeviceType. These
         * do not share values with the extra_device_id, extra_channel_id and extra_device_type
         * keys.
         */
        public static final String messageEventInfo ="message_event_info";
        public static final String messagePositionInViewpager = "message_position_in_viewpager";
        public static final String messageMonthOffset = "message_month_offset";
        public static final String messageSelectedYear = "message_selected_year";
        public static final String messageSelectedMonth = "message_selected_month";
        public static final String messageSelectedDay = "message_selected_day";
        public static final String messageDeviceId = "message_device_id";
        public static final String messageChannelId = "message_channel_id";
        public static final String messageDeviceType = "message_device_type";
        /**
         * Despite "listener" in its name, this is only a string key like the rest. What is stored
         * under it is up to the code that writes it.
         */
        public static final String messageChooseTypeListener = "message_choose_type_listener";
        public static final String messageFilterType = "message_filter_type";
        public static final String messageFilterSubtype = "message_filter_subtype";
        public static final String messageFilterDateRange = "message_filter_date_range";
        public static final String messageFilterSiteDevice = "message_filter_site_device";
        public static final String messageCloudStorageStatus = "message_cloud_storage_status";
        public static final String messageType = "message_type";
        public static final String messageCallRecord = "message_call_record";
        public static final String pushBean = "push_bean";
        //cloudstorage

        public static final String cloudStorageListType = "cloud_storage_list_type";

        //mine
        public static final String mineGeneralToolSetting = "mine_general_tool_setting";
        /**
         * mine_webview_url and extraWebUrl are separate keys for web addresses.
         */
        public static final String mineWebviewUrl = "mine_webview_url";

        public static final String minePhoneSt = "mine_phone_st";

        /**
         * The device_add_ keys are separate from extraDeviceAddNum and extraDeviceAddList, which
         * use extra_device_add_.
         */
        public static final String deviceAddRequestTrackId = "device_add_request_track_id";
        public static final String deviceAddDeviceId = "device_add_device_id";
        public static final String deviceAddFromSetting = "device_add_from_setting";

        public static final String addFromUnbind = "add_from_unbind";

        public static final String isQrcode = "is_qrcode";

        public static final String isRefreshNeed = "is_refresh_need";

        public static final String isWiredFailed = "is_wired_failed";

        public static final String unbindErrorCode = "unbind_error_code";

        /**
         * Add and remove counts for device groups are two keys. A reader wanting the net change
         * must read both.
         */
        public static final String devicegroupAddCount="devicegroup_add_count";
        public static final String devicegroupRemoveCount="devicegroup_remove_count";

        /**
         * The value ends in a capital "ID". It is case-sensitive, so "bind_to_another_id" would be
         * another slot.
         */
        public static final String bindToAnotherId = "bind_to_another_ID";

        public static final String pushStatus = "push_status";

        public static final String peopleEnhancedEnable = "people_enhanced_enable";

        public static final String listType = "list_type";

        public static final String vehicleEnhancedEnable = "vehicle_enhanced_enable";

        /**
         * manually_add_type and manually_add_way are separate keys. Both must be written if a
         * reader expects both.
         */
        public static final String manuallyAddType = "manually_add_type";
        public static final String manuallyAddWay = "manually_add_way";

        public static final String percentage = "percentage";

        /**
         * intrusion_time and delay_time are bare keys without a prefix, so they share their text
         * space with every other unprefixed key.
         */
        public static final String intrusionTime = "intrusion_time";
        public static final String delayTime = "delay_time";

        public static final String scanShowPrepare = "scan_show_prepare";

        public static final String onboardMode = "onboard_mode";

        public static final String deviceMode = "device_mode";

        public static final String smartConfigMode = "smart_config_mode";

        /**
         * The cpe_ keys carry a page type, a name, an IP, a subnet mask and a list flag.
         * cpeDeviceIp is separate from accountIp and extraIpAddress.
         */
        public static final String cpePageType = "cpe_page_type";
        public static final String cpeDeviceName = "cpe_device_name";
        public static final String cpeDeviceIp = "cpe_device_ip";
        public static final String cpeSubnetMask = "cpe_subnet_mask";
        public static final String cpeInDevList = "cpe_in_dev_list";

        public static final String inputId = "input_id";

        public static final String ledStatus = "led_status";

        public static final String onboardingState = "onboarding_state";

        public static final String devicelistRefresh = "devicelist_refresh";

        /**
         * devicelist_pull_to_refresh and devicelistRefresh above are two different flags.
         */
        public static final String devicelistPullToRefresh = "devicelist_pull_to_refresh";


        /**
         * Both values end in a capital "ID" ("groupID"), unlike extraGroupId ("extra_group_id").
         * The three are separate slots.
         */
        public static final String devicelistRecentGroupId = "devicelist_recent_groupID";
        public static final String devicelistDeleteGroupId = "devicelist_delete_groupID";

        public static final String offlineReason = "offline_reason";

        public static final String bindStatus = "bind_status";

        /**
         * The bare device_type key is distinct from extraDeviceType, messageDeviceType and
         * extraFeedbackDeviceType.
         */
        public static final String deviceType = "device_type";

        public static final String contactsMode = "contacts_mode";

        public static final String selectedId = "selected_id";
        public static final String extraAddInitDevFromVms = "extra_add_init_dev_from_vms";

        /**
         * extra_device_setting_is_reset and modify_or_construct close the IntentExtras class. Like
         * the others, they are matched by exact text.
         */
        public static final String extraDeviceSettingIsReset = "extra_device_setting_is_reset";
        public static final String modifyOrConstruct = "modify_or_construct";
    }

    /**
     * SettingKeys currently declares a single key string.
     */
    public static class SettingKeys {
        public static final String settingKeyDevice = "setting_key_device";

    }

    /**
     * These keys are held apart from IntentExtras only by their text; nothing in the types keeps
     * the two sets separate. If values stored under them are kept between runs, changing a value
     * leaves what was saved under the old text unreachable.
     */
    public static class PreferenceKeys {
        public static final String previewSyncLocatorGuide = "preview_sync_locator_guide";
        public static final String spkPreviewScrollbarGuide = "spk_preview_scrollbar_guide";
        public static final String spkPreviewToolBarGuide = "spk_preview_tool_bar_guide";
        public static final String spkRecordDelayOperationGuide = "spk_record_delay_operation_guide";
        public static final String recordPlanCustomGuide = "record_plan_custom_guide";
        public static final String sharePayEntranceEvent = "share_pay_entrance_event";
        public static final String showShareBusinessInvalidHint = "show_share_business_invalid_hint";
        public static final String showShareInvalidHint = "show_share_invalid_hint";

        public static final String spkSnapshotPlaceGuide = "spk_snapshot_place_guide";

        public static final String spkWifidirectDeviceShowGuide = "spk_wifidirect_device_show_guide";

        public static final String spkPreviewNewPresetGuide = "spk_preview_new_preset_guide";

        public static final String messageSilentModeStatus = "message_silent_mode_status";
        public static final String messageDeviceShareStatus = "message_device_share_status";
        /**
         * This is the only value here that ends in an underscore. Code that joins it with a suffix
         * gets the separator from this constant, so editing the trailing character changes every
         * joined key.
         */
        public static final String notificationUser = "notification_user_";
        public static final String messageTimeZone = "message_time_zone";
        public static final String loginFromLoginBtn = "login_from_login_btn";
        /**
         * install_time, use_times and show_time are bare keys with no prefix.
         */
        public static final String installTime="install_time";
        public static final String useTimes="use_times";
        public static final String showTime="show_time";
        public static final String tokenExpiredDialog = "token_expired_dialog";

        public static final String showPersonDeviceListGuide = "show_person_device_list_guide";

        public static final String showVideoThumbnailGuide = "show_video_thumbnail_guide";

        public static final String accountHasVmsCloudList = "account_has_vms_cloud_list";
        public static final String accountUploadDate = "account_upload_date";

        public static final String spkAboutEnableUserExperienceImprovement = "spk_about_enable_user_experience_improvement";
        public static final String spkAboutHasRemindUserExperienceImprovement = "spk_about_has_remind_user_experience_improvement";

        /**
         * "final static" and "static final" mean the same in Java. These two fields behave exactly
         * like their neighbours.
         */
        public final static String spkAccountAgreeServiceTerms = "spk_account_agree_service_terms";
        public final static String spkAccountTopicSubscriptionEnquiryTimestamp = "spk_account_topic_subscription_enquiry_timestamp";

        /**
         * app_version_code and app_version_code_for_fingerprint are two independent slots.
         * Updating one does not touch the other.
         */
        public static final String appVersionCode = "app_version_code";

        public static final String appVersionCodeForFingerprint = "app_version_code_for_fingerprint";
        public static final String cloudStorageEntranceEvent = "cloud_storage_entrance_event";

        /**
         * The spk_devicelist_ keys share one prefix, and each names its own flag.
         */
        public static final String spkDevicelistDeviceAddGuide = "spk_devicelist_device_add_guide";
        public static final String spkDevicelistShowMoreToolsGuide = "spk_devicelist_show_more_tools_guide";
        public static final String spkDevicelistDeviceRecentViewGuide = "spk_devicelist_device_recent_view_guide";

        public static final String spkFishEyePresetCruiseNotice = "spk_fish_eye_preset_cruise_notice";

        public static final String spkLocalDeviceListItemClickGuide = "spk_local_device_list_item_click_guide";
        public static final String spkLocalDeviceShowGuide = "spk_local_device_show_guide";

        /**
         * This value starts with apk_, not spk_, so a search for the spk_ prefix skips it.
         */
        public static final String apkMineLocalDeviceItemClickGuide = "apk_mine_local_device_item_click_guide";

        /**
         * The onboarding keys here carry no spk_ prefix, unlike most keys around them.
         */
        public static final String onboardingRefusedLocationPermission = "onboarding_refused_location_permission";
        public static final String onboardingConnectedWifiList = "onboarding_connected_wifi_list";

        public static final String spkPanoramaMultiPointGuide = "spk_panorama_multi_point_guide";
        public static final String spkPanoramaScrollRange = "spk_panorama_scroll_range";

        /**
         * The enlarge and reduce playback keys differ only in one word and are kept as separate
         * flags.
         */
        public static final String spkPlaybackEnlargeTimeIntervalGuide = "spk_playback_enlarge_time_interval_guide";
        public static final String spkPlaybackReduceTimeIntervalGuide = "spk_playback_reduce_time_interval_guide";

        public static final String spkPreviewAddDeviceGuide = "spk_preview_add_device_guide";
        public static final String spkPreviewAddPresetGuide = "spk_preview_add_preset_guide";
        public static final String spkPreviewFishGestureGuide = "spk_preview_fish_gesture_guide";
        public static final String spkPreviewFishGuide = "spk_preview_fish_guide";
        public static final String spkPreviewPlaybackGuide = "spk_preview_playback_guide";
        public static final String spkPreviewSwitchWindowGuide = "spk_preview_switch_window_guide";
    }


    /**
     * The names restate their values from -1 to 2. The numbers 0 and 1 also appear in MessageCode,
     * so an int alone does not show which group it came from.
     */
    public static class ChangeState {
        public static final int codeMinus1 = -1;
        public static final int code0 = 0;
        public static final int code1 = 1;
        public static final int code2 = 2;
    }

    /**
     * The type constants run from 0 to 3 and the action constants from 4096 to 4103. The two
     * ranges do not overlap, so a single int can hold either kind without ambiguity.
     */
    public static class ViewType {
        public static final int type0 = 0;
        public static final int type1 = 1;
        public static final int type2 = 2;
        public static final int type3 = 3;

        /**
         * The eight action values are consecutive. A new one added at 4104 keeps the run unbroken
         * for any code that checks the range.
         */
        public static final int action4096 = 4096;
        public static final int action4097 = 4097;
        public static final int action4098 = 4098;
        public static final int action4099 = 4099;
        public static final int action4100 = 4100;
        public static final int action4101 = 4101;
        public static final int action4102 = 4102;
        public static final int action4103 = 4103;
    }



    /**
     * The five-digit codes come in families that share their first three digits (505, 601, 602,
     * 603, 604, 605, 701, 702, 703, 704), each numbered from 01. All values in this class differ
     * from one another.
     */
    public static class MessageCode {
        public static final int code50501 = 50501;
        public static final int code50502 = 50502;
        public static final int code50503 = 50503;
        public static final int code50504 = 50504;
        public static final int code50505 = 50505;

        public static final int code60101 = 60101;

        public static final int code60201 = 60201;

        public static final int code60301 = 60301;
        public static final int code60302 = 60302;

        public static final int code60401 = 60401;

        public static final int code60501 = 60501;
        public static final int code60502 = 60502;
        public static final int code60503 = 60503;

        public static final int code70101 = 70101;

        public static final int code70201 = 70201;

        public static final int code70301 = 70301;

        public static final int code70401 = 70401;


        /**
         * 80001 and 90001 each stand alone, with no siblings in their family.
         */
        public static final int code80001 = 80001;
        public static final int code90001 = 90001;

        /**
         * code0 and code1 equal ChangeState.code0 and ChangeState.code1. Comparing ints cannot
         * tell the two classes apart.
         */
        public static final int code0 = 0;
        public static final int code1 = 1;
    }

    /**
     * The codes fall into families by hundreds, from 101 up to 2107, with most families numbered
     * from x01. The four-digit families (1001, 1101 and so on) sit numerically after the
     * three-digit ones.
     */
    public static class ResultCode {
        public static final int code101 = 101;
        public static final int code102 = 102;
        public static final int code103 = 103;
        public static final int code104 = 104;

        /**
         * 1011 to 1014 are listed next to 101 to 104 but sit numerically among the 1000s. They do
         * not clash with 1001 to 1004 or with 1101.
         */
        public static final int code1011 = 1011;
        public static final int code1012 = 1012;
        public static final int code1013 = 1013;
        public static final int code1014 = 1014;

        public static final int code201 = 201;
        public static final int code202 = 202;
        public static final int code203 = 203;
        public static final int code204 = 204;
        public static final int code205 = 205;
        public static final int code206 = 206;
        public static final int code207 = 207;

        /**
         * 2021 is distinct from 2001 and from the 2101 family, so it stands alone.
         */
        public static final int code2021 = 2021;


        public static final int code301 = 301;
        public static final int code302 = 302;


        public static final int code401 = 401;
        public static final int code402 = 402;
        public static final int code403 = 403;
        public static final int code404 = 404;
        public static final int code405 = 405;
        public static final int code406 = 406;
        public static final int code407 = 407;
        public static final int code408 = 408;
        public static final int code409 = 409;

        public static final int code501 = 501;
        public static final int code502 = 502;
        public static final int code503 = 503;
        public static final int code504 = 504;
        public static final int code505 = 505;
        public static final int code506 = 506;
        public static final int code507 = 507;
        public static final int code508 = 508;
        public static final int code509 = 509;
        public static final int code510 = 510;

        public static final int code601 = 601;
        public static final int code602 = 602;
        public static final int code603 = 603;
        public static final int code604 = 604;
        public static final int code605 = 605;
        public static final int code606 = 606;

        public static final int code701 = 701;


        /**
         * This family starts at 800 rather than 801 and runs to 826, the longest run in the class.
         */
        public static final int code800 = 800;
        public static final int code801 = 801;
        public static final int code802 = 802;
        public static final int code803 = 803;
        public static final int code804 = 804;
        public static final int code805 = 805;
        public static final int code806 = 806;
        public static final int code807 = 807;
        public static final int code808 = 808;
        public static final int code809 = 809;
        public static final int code810 = 810;
        public static final int code811 = 811;
        public static final int code812 = 812;
        public static final int code813 = 813;
        public static final int code814 = 814;
        public static final int code815 = 815;
        public static final int code816 = 816;
        public static final int code817 = 817;
        public static final int code818 = 818;
        public static final int code819 = 819;
        public static final int code820 = 820;
        public static final int code821 = 821;
        public static final int code822 = 822;
        public static final int code823 = 823;
        public static final int code824 = 824;
        public static final int code825 = 825;
        public static final int code826 = 826;

        public static final int code901 = 901;
        public static final int code902 = 902;

        public static final int code903 = 903;

        public static final int code904 = 904;

        public static final int code1001 = 1001;
        public static final int code1002 = 1002;
        public static final int code1003 = 1003;
        public static final int code1004 = 1004;

        public static final int code1101 = 1101;
        public static final int code1102 = 1102;
        public static final int code1103 = 1103;
        public static final int code1104 = 1104;
        public static final int code1105 = 1105;
        public static final int code1106 = 1106;

        public static final int code1201 = 1201;

        public static final int code1301 = 1301;


        public static final int code1401 = 1401;

        public static final int code1501 = 1501;

        public static final int code1601 = 1601;
        public static final int code1602 = 1602;
        public static final int code1603 = 1603;
        public static final int code1604 = 1604;
        public static final int code1605 = 1605;
        public static final int code1606 = 1606;
        public static final int code1607 = 1607;

        public static final int code1701 = 1701;
        public static final int code1702 = 1702;

        public static final int code1801 = 1801;
        public static final int code1802 = 1802;
        public static final int code1803 = 1803;
        public static final int code1804 = 1804;
        public static final int code1805 = 1805;

        public static final int code1901 = 1901;
        public static final int code1902 = 1902;
        public static final int code1903 = 1903;

        public static final int code2001 = 2001;

        public static final int code2101 = 2101;
        public static final int code2102 = 2102;
        /**
         * code2107 is declared between 2102 and 2103. The declaration order here does not follow
         * the numbers.
         */
        public static final int code2107 = 2107;
        public static final int code2103 = 2103;
        public static final int code2104 = 2104;
        public static final int code2105 = 2105;
        public static final int code2106 = 2106;
        /**
         * code2107Alt has the same value as code2107, so the two compare equal. Java rejects
         * duplicate case constants, so one switch statement cannot use both as labels.
         */
        public static final int code2107Alt = 2107;
    }


}
