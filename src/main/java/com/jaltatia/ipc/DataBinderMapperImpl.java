/*
 * Maps layout ids and root-view tags to data-binding classes, so the data-binding runtime can
 * build the right binding object for an inflated view. A static table turns each known layout id
 * into a dense internal number from 1 to 60. getDataBinder uses that number to pick one of two
 * switch methods, then checks the root view's tag to choose between the portrait and landscape
 * binding class. getLayoutId runs the other way, from a tag string back to a layout id, and
 * convertBrIdToString turns a numeric binding-variable id into its name. All tables are static and
 * filled once during class initialization, so instances hold no state of their own.
 */
package com.jaltatia.ipc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.databinding.ActivityCameraV2OnboardingBindingImpl;
import com.jaltatia.ipc.databinding.ActivityDevicePwdInputBindingImpl;
import com.jaltatia.ipc.databinding.ActivityForgetPasswordBindingImpl;
import com.jaltatia.ipc.databinding.ActivityMessageDetailBindingImpl;
import com.jaltatia.ipc.databinding.ActivityMessageDetailBindingLandImpl;
import com.jaltatia.ipc.databinding.ActivityOnboardingDeviceAuthPwdBindingImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackBindingImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackBindingLandImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackCloudStorageBindingImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackCloudStorageBindingLandImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackEventBindingImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackEventBindingLandImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackQuickBindingImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackQuickBindingLandImpl;
import com.jaltatia.ipc.databinding.ActivityPlaybackSyncBindingImpl;
import com.jaltatia.ipc.databinding.ActivityPreviewBindingImpl;
import com.jaltatia.ipc.databinding.ActivityPreviewBindingLandImpl;
import com.jaltatia.ipc.databinding.ActivityPreviewSyncBindingImpl;
import com.jaltatia.ipc.databinding.ActivityRecordDownloadBindingImpl;
import com.jaltatia.ipc.databinding.ActivityResetPasswordBindingImpl;
import com.jaltatia.ipc.databinding.ActivitySettingRecordPlanSelectBindingImpl;
import com.jaltatia.ipc.databinding.ActivityVerifyEmailBindingImpl;
import com.jaltatia.ipc.databinding.ActivityWiredOnboardingBindingImpl;
import com.jaltatia.ipc.databinding.FragmentAddingFailedBindingImpl;
import com.jaltatia.ipc.databinding.FragmentCameraNoInternetBindingImpl;
import com.jaltatia.ipc.databinding.FragmentCameraV2CannotFindWifiBindingImpl;
import com.jaltatia.ipc.databinding.FragmentCameraV2ConnectApBindingImpl;
import com.jaltatia.ipc.databinding.FragmentCameraV2InputPwdBindingImpl;
import com.jaltatia.ipc.databinding.FragmentCameraV2ManualInputPwdBindingImpl;
import com.jaltatia.ipc.databinding.FragmentCameraV2NotFoundBindingImpl;
import com.jaltatia.ipc.databinding.FragmentCameraV2ResetBindingImpl;
import com.jaltatia.ipc.databinding.FragmentDeviceHasNoNetworkBindingImpl;
import com.jaltatia.ipc.databinding.FragmentDevicePwdAuthBindingImpl;
import com.jaltatia.ipc.databinding.FragmentDeviceWifiListBindingImpl;
import com.jaltatia.ipc.databinding.FragmentLocalAddingTipsBindingImpl;
import com.jaltatia.ipc.databinding.FragmentLongGreenBindingImpl;
import com.jaltatia.ipc.databinding.FragmentLteCheckStatusBindingImpl;
import com.jaltatia.ipc.databinding.FragmentOnboardingBindAnimationBindingImpl;
import com.jaltatia.ipc.databinding.FragmentOnboardingBindFailedBindingImpl;
import com.jaltatia.ipc.databinding.FragmentOnboardingBindSelectBindingImpl;
import com.jaltatia.ipc.databinding.FragmentOnboardingBindSuccessBindingImpl;
import com.jaltatia.ipc.databinding.FragmentPhoneHasNoNetworkBindingImpl;
import com.jaltatia.ipc.databinding.FragmentSsidIdentifyBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredCheckStatusBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredConnectingBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredFailedBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredLteLongRecommendBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredLteRecommendBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredLteRouterConnectBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredPowerupTipsBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWiredRouterConnectBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWirelessCheckStatusBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWirelessConnectingBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWirelessGetDeviceWifiBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWirelessInstructionBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWirelessLocationPermissionBindingImpl;
import com.jaltatia.ipc.databinding.FragmentWirelessSsidListBindingImpl;
import com.jaltatia.ipc.databinding.ItemCameraSsidLayoutBindingImpl;
import com.jaltatia.ipc.databinding.ItemLanguageListContentBindingImpl;
import com.jaltatia.ipc.databinding.ItemLanguageListTitleBindingImpl;
import com.jaltatia.ipc.databinding.ItemOnboardingSsidLayoutBindingImpl;
import com.jaltatia.ipc.databinding.ItemRegionListContentBindingImpl;
import com.jaltatia.ipc.databinding.ItemRegionListTitleBindingImpl;
import com.jaltatia.ipc.databinding.ItemSettingSsidConfigItemBindingImpl;
import com.jaltatia.ipc.databinding.ListitemDeviceSettingHardDiskBindingImpl;
import com.jaltatia.ipc.databinding.WidgetTipsBarBindingImpl;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every lookup goes through static tables, so any number of instances
 * behave the same. The data-binding runtime calls the overridden methods below.
 * collectDependencies adds one more mapper, which is asked for layouts this class does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run densely from 1 to 60 in the order of these constants. Zero is never used
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "layout
   * not handled here". A new constant must keep the numbers unique and above zero.
   */
  private static final int LAYOUT_ACTIVITYCAMERAV2ONBOARDING = 1;

  private static final int LAYOUT_ACTIVITYDEVICEPWDINPUT = 2;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 4;

  private static final int LAYOUT_ACTIVITYONBOARDINGDEVICEAUTHPWD = 5;

  private static final int LAYOUT_ACTIVITYPLAYBACK = 6;

  private static final int LAYOUT_ACTIVITYPLAYBACKCLOUDSTORAGE = 7;

  private static final int LAYOUT_ACTIVITYPLAYBACKEVENT = 8;

  private static final int LAYOUT_ACTIVITYPLAYBACKQUICK = 9;

  private static final int LAYOUT_ACTIVITYPLAYBACKSYNC = 10;

  private static final int LAYOUT_ACTIVITYPREVIEW = 11;

  private static final int LAYOUT_ACTIVITYPREVIEWSYNC = 12;

  private static final int LAYOUT_ACTIVITYRECORDDOWNLOAD = 13;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYSETTINGRECORDPLANSELECT = 15;

  private static final int LAYOUT_ACTIVITYVERIFYEMAIL = 16;

  private static final int LAYOUT_ACTIVITYWIREDONBOARDING = 17;

  /**
   * Fragment layouts start at 18, right after the last activity layout (17). The numbers carry no
   * meaning beyond being unique and contiguous.
   */
  private static final int LAYOUT_FRAGMENTADDINGFAILED = 18;

  private static final int LAYOUT_FRAGMENTCAMERANOINTERNET = 19;

  private static final int LAYOUT_FRAGMENTCAMERAV2CANNOTFINDWIFI = 20;

  private static final int LAYOUT_FRAGMENTCAMERAV2CONNECTAP = 21;

  private static final int LAYOUT_FRAGMENTCAMERAV2INPUTPWD = 22;

  private static final int LAYOUT_FRAGMENTCAMERAV2MANUALINPUTPWD = 23;

  private static final int LAYOUT_FRAGMENTCAMERAV2NOTFOUND = 24;

  private static final int LAYOUT_FRAGMENTCAMERAV2RESET = 25;

  private static final int LAYOUT_FRAGMENTDEVICEHASNONETWORK = 26;

  private static final int LAYOUT_FRAGMENTDEVICEPWDAUTH = 27;

  private static final int LAYOUT_FRAGMENTDEVICEWIFILIST = 28;

  private static final int LAYOUT_FRAGMENTLOCALADDINGTIPS = 29;

  private static final int LAYOUT_FRAGMENTLONGGREEN = 30;

  private static final int LAYOUT_FRAGMENTLTECHECKSTATUS = 31;

  private static final int LAYOUT_FRAGMENTONBOARDINGBINDANIMATION = 32;

  private static final int LAYOUT_FRAGMENTONBOARDINGBINDFAILED = 33;

  private static final int LAYOUT_FRAGMENTONBOARDINGBINDSELECT = 34;

  private static final int LAYOUT_FRAGMENTONBOARDINGBINDSUCCESS = 35;

  private static final int LAYOUT_FRAGMENTPHONEHASNONETWORK = 36;

  private static final int LAYOUT_FRAGMENTSSIDIDENTIFY = 37;

  private static final int LAYOUT_FRAGMENTWIREDCHECKSTATUS = 38;

  private static final int LAYOUT_FRAGMENTWIREDCONNECTING = 39;

  private static final int LAYOUT_FRAGMENTWIREDFAILED = 40;

  private static final int LAYOUT_FRAGMENTWIREDLTELONGRECOMMEND = 41;

  private static final int LAYOUT_FRAGMENTWIREDLTERECOMMEND = 42;

  private static final int LAYOUT_FRAGMENTWIREDLTEROUTERCONNECT = 43;

  private static final int LAYOUT_FRAGMENTWIREDPOWERUPTIPS = 44;

  private static final int LAYOUT_FRAGMENTWIREDROUTERCONNECT = 45;

  private static final int LAYOUT_FRAGMENTWIRELESSCHECKSTATUS = 46;

  private static final int LAYOUT_FRAGMENTWIRELESSCONNECTING = 47;

  private static final int LAYOUT_FRAGMENTWIRELESSGETDEVICEWIFI = 48;

  private static final int LAYOUT_FRAGMENTWIRELESSINSTRUCTION = 49;

  /**
   * 50 is the highest id sent to createBindingFirstHalf, because (50 - 1) / 50 = 0 in
   * getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTWIRELESSLOCATIONPERMISSION = 50;

  /**
   * 51 is the first id sent to createBindingSecondHalf, because (51 - 1) / 50 = 1. If constants
   * are renumbered, the case moves between the two switch methods.
   */
  private static final int LAYOUT_FRAGMENTWIRELESSSSIDLIST = 51;

  /**
   * Item layouts start here at 52 and stay in the second half along with the last two ids.
   */
  private static final int LAYOUT_ITEMCAMERASSIDLAYOUT = 52;

  private static final int LAYOUT_ITEMLANGUAGELISTCONTENT = 53;

  private static final int LAYOUT_ITEMLANGUAGELISTTITLE = 54;

  private static final int LAYOUT_ITEMONBOARDINGSSIDLAYOUT = 55;

  private static final int LAYOUT_ITEMREGIONLISTCONTENT = 56;

  private static final int LAYOUT_ITEMREGIONLISTTITLE = 57;

  private static final int LAYOUT_ITEMSETTINGSSIDCONFIGITEM = 58;

  private static final int LAYOUT_LISTITEMDEVICESETTINGHARDDISK = 59;

  /**
   * 60 is the highest id. An id of 101 or more would give (id - 1) / 50 = 2, which getDataBinder
   * has no case for, so it would fall through and return null.
   */
  private static final int LAYOUT_WIDGETTIPSBAR = 60;

  /**
   * Maps an external layout id to the internal constant above. The initial capacity of 60 matches
   * the number of put calls in the static block, so the array does not need to grow while it is
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // Runs once when the class is initialized, so the table is full before any getDataBinder call
    // can read it. Each layout id appears once here. A repeated key would overwrite the earlier
    // entry, and that internal id would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_v2_onboarding, LAYOUT_ACTIVITYCAMERAV2ONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_pwd_input, LAYOUT_ACTIVITYDEVICEPWDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding_device_auth_pwd, LAYOUT_ACTIVITYONBOARDINGDEVICEAUTHPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback, LAYOUT_ACTIVITYPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_cloud_storage, LAYOUT_ACTIVITYPLAYBACKCLOUDSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_event, LAYOUT_ACTIVITYPLAYBACKEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_quick, LAYOUT_ACTIVITYPLAYBACKQUICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_sync, LAYOUT_ACTIVITYPLAYBACKSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_sync, LAYOUT_ACTIVITYPREVIEWSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_download, LAYOUT_ACTIVITYRECORDDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_record_plan_select, LAYOUT_ACTIVITYSETTINGRECORDPLANSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_email, LAYOUT_ACTIVITYVERIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wired_onboarding, LAYOUT_ACTIVITYWIREDONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adding_failed, LAYOUT_FRAGMENTADDINGFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_no_internet, LAYOUT_FRAGMENTCAMERANOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_v2_cannot_find_wifi, LAYOUT_FRAGMENTCAMERAV2CANNOTFINDWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_v2_connect_ap, LAYOUT_FRAGMENTCAMERAV2CONNECTAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_v2_input_pwd, LAYOUT_FRAGMENTCAMERAV2INPUTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_v2_manual_input_pwd, LAYOUT_FRAGMENTCAMERAV2MANUALINPUTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_v2_not_found, LAYOUT_FRAGMENTCAMERAV2NOTFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_v2_reset, LAYOUT_FRAGMENTCAMERAV2RESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_has_no_network, LAYOUT_FRAGMENTDEVICEHASNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_pwd_auth, LAYOUT_FRAGMENTDEVICEPWDAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_wifi_list, LAYOUT_FRAGMENTDEVICEWIFILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_adding_tips, LAYOUT_FRAGMENTLOCALADDINGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_long_green, LAYOUT_FRAGMENTLONGGREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lte_check_status, LAYOUT_FRAGMENTLTECHECKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_bind_animation, LAYOUT_FRAGMENTONBOARDINGBINDANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_bind_failed, LAYOUT_FRAGMENTONBOARDINGBINDFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_bind_select, LAYOUT_FRAGMENTONBOARDINGBINDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_bind_success, LAYOUT_FRAGMENTONBOARDINGBINDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_has_no_network, LAYOUT_FRAGMENTPHONEHASNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ssid_identify, LAYOUT_FRAGMENTSSIDIDENTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_check_status, LAYOUT_FRAGMENTWIREDCHECKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_connecting, LAYOUT_FRAGMENTWIREDCONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_failed, LAYOUT_FRAGMENTWIREDFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_lte_long_recommend, LAYOUT_FRAGMENTWIREDLTELONGRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_lte_recommend, LAYOUT_FRAGMENTWIREDLTERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_lte_router_connect, LAYOUT_FRAGMENTWIREDLTEROUTERCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_powerup_tips, LAYOUT_FRAGMENTWIREDPOWERUPTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wired_router_connect, LAYOUT_FRAGMENTWIREDROUTERCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wireless_check_status, LAYOUT_FRAGMENTWIRELESSCHECKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wireless_connecting, LAYOUT_FRAGMENTWIRELESSCONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wireless_get_device_wifi, LAYOUT_FRAGMENTWIRELESSGETDEVICEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wireless_instruction, LAYOUT_FRAGMENTWIRELESSINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wireless_location_permission, LAYOUT_FRAGMENTWIRELESSLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wireless_ssid_list, LAYOUT_FRAGMENTWIRELESSSSIDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_ssid_layout, LAYOUT_ITEMCAMERASSIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_list_content, LAYOUT_ITEMLANGUAGELISTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_list_title, LAYOUT_ITEMLANGUAGELISTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_ssid_layout, LAYOUT_ITEMONBOARDINGSSIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_region_list_content, LAYOUT_ITEMREGIONLISTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_region_list_title, LAYOUT_ITEMREGIONLISTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_ssid_config_item, LAYOUT_ITEMSETTINGSSIDCONFIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_device_setting_hard_disk, LAYOUT_LISTITEMDEVICESETTINGHARDDISK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_tips_bar, LAYOUT_WIDGETTIPSBAR);
  }

  /**
   * Handles internal ids 1 to 50. For each id it compares the tag against every tag string known
   * for that layout and constructs the matching binding class. A tag that matches none of them
   * throws IllegalArgumentException with the received tag in the message, rather than returning
   * null, so a view inflated from a different layout fails loudly.
   */
  private final ViewDataBinding createBindingFirstHalf(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // Each case either returns or throws, so no case falls through to the next one.
    switch(internalId) {
      // A layout with one variant accepts exactly one tag. A different string, or a tag that is
      // not a String (equals then returns false), reaches the throw below.
      case  LAYOUT_ACTIVITYCAMERAV2ONBOARDING: {
        if ("layout/activity_camera_v2_onboarding_0".equals(tag)) {
          return new ActivityCameraV2OnboardingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera_v2_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEPWDINPUT: {
        if ("layout/activity_device_pwd_input_0".equals(tag)) {
          return new ActivityDevicePwdInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_pwd_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGETPASSWORD: {
        if ("layout/activity_forget_password_0".equals(tag)) {
          return new ActivityForgetPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
      }
      // This layout has both a landscape and a default variant, and the tag decides which one. For
      // example, a root tagged "layout-land/activity_message_detail_0" gets the Land binding
      // class. A root tagged "layout/activity_message_detail_0" gets the default one.
      case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
        if ("layout-land/activity_message_detail_0".equals(tag)) {
          return new ActivityMessageDetailBindingLandImpl(bindingComponent, view);
        }
        if ("layout/activity_message_detail_0".equals(tag)) {
          return new ActivityMessageDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDINGDEVICEAUTHPWD: {
        if ("layout/activity_onboarding_device_auth_pwd_0".equals(tag)) {
          return new ActivityOnboardingDeviceAuthPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding_device_auth_pwd is invalid. Received: " + tag);
      }
      // Same two-variant pattern. Tracing activity_playback inflated in landscape: the internal id
      // is 6, getDataBinder computes (6 - 1) / 50 = 0 and comes here, and the tag
      // "layout-land/activity_playback_0" matches, so ActivityPlaybackBindingLandImpl is built.
      case  LAYOUT_ACTIVITYPLAYBACK: {
        if ("layout-land/activity_playback_0".equals(tag)) {
          return new ActivityPlaybackBindingLandImpl(bindingComponent, view);
        }
        if ("layout/activity_playback_0".equals(tag)) {
          return new ActivityPlaybackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback is invalid. Received: " + tag);
      }
      // Here the default tag is tested before the landscape tag, the reverse of the cases above.
      // The two strings are different, so at most one can match and the order does not change the
      // result.
      case  LAYOUT_ACTIVITYPLAYBACKCLOUDSTORAGE: {
        if ("layout/activity_playback_cloud_storage_0".equals(tag)) {
          return new ActivityPlaybackCloudStorageBindingImpl(bindingComponent, view);
        }
        if ("layout-land/activity_playback_cloud_storage_0".equals(tag)) {
          return new ActivityPlaybackCloudStorageBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback_cloud_storage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYBACKEVENT: {
        if ("layout/activity_playback_event_0".equals(tag)) {
          return new ActivityPlaybackEventBindingImpl(bindingComponent, view);
        }
        if ("layout-land/activity_playback_event_0".equals(tag)) {
          return new ActivityPlaybackEventBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYBACKQUICK: {
        if ("layout-land/activity_playback_quick_0".equals(tag)) {
          return new ActivityPlaybackQuickBindingLandImpl(bindingComponent, view);
        }
        if ("layout/activity_playback_quick_0".equals(tag)) {
          return new ActivityPlaybackQuickBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback_quick is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYBACKSYNC: {
        if ("layout/activity_playback_sync_0".equals(tag)) {
          return new ActivityPlaybackSyncBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback_sync is invalid. Received: " + tag);
      }
      // activity_preview also has two variants, tested default-first. activity_preview_sync in the
      // next case has only the default tag.
      case  LAYOUT_ACTIVITYPREVIEW: {
        if ("layout/activity_preview_0".equals(tag)) {
          return new ActivityPreviewBindingImpl(bindingComponent, view);
        }
        if ("layout-land/activity_preview_0".equals(tag)) {
          return new ActivityPreviewBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWSYNC: {
        if ("layout/activity_preview_sync_0".equals(tag)) {
          return new ActivityPreviewSyncBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_sync is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDDOWNLOAD: {
        if ("layout/activity_record_download_0".equals(tag)) {
          return new ActivityRecordDownloadBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ActivityResetPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGRECORDPLANSELECT: {
        if ("layout/activity_setting_record_plan_select_0".equals(tag)) {
          return new ActivitySettingRecordPlanSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_record_plan_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYEMAIL: {
        if ("layout/activity_verify_email_0".equals(tag)) {
          return new ActivityVerifyEmailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIREDONBOARDING: {
        if ("layout/activity_wired_onboarding_0".equals(tag)) {
          return new ActivityWiredOnboardingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_wired_onboarding is invalid. Received: " + tag);
      }
      // From here to the end of this method, every layout has a single default variant, so each
      // case checks one tag string.
      case  LAYOUT_FRAGMENTADDINGFAILED: {
        if ("layout/fragment_adding_failed_0".equals(tag)) {
          return new FragmentAddingFailedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adding_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERANOINTERNET: {
        if ("layout/fragment_camera_no_internet_0".equals(tag)) {
          return new FragmentCameraNoInternetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_no_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAV2CANNOTFINDWIFI: {
        if ("layout/fragment_camera_v2_cannot_find_wifi_0".equals(tag)) {
          return new FragmentCameraV2CannotFindWifiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_v2_cannot_find_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAV2CONNECTAP: {
        if ("layout/fragment_camera_v2_connect_ap_0".equals(tag)) {
          return new FragmentCameraV2ConnectApBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_v2_connect_ap is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAV2INPUTPWD: {
        if ("layout/fragment_camera_v2_input_pwd_0".equals(tag)) {
          return new FragmentCameraV2InputPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_v2_input_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAV2MANUALINPUTPWD: {
        if ("layout/fragment_camera_v2_manual_input_pwd_0".equals(tag)) {
          return new FragmentCameraV2ManualInputPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_v2_manual_input_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAV2NOTFOUND: {
        if ("layout/fragment_camera_v2_not_found_0".equals(tag)) {
          return new FragmentCameraV2NotFoundBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_v2_not_found is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAV2RESET: {
        if ("layout/fragment_camera_v2_reset_0".equals(tag)) {
          return new FragmentCameraV2ResetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_v2_reset is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEHASNONETWORK: {
        if ("layout/fragment_device_has_no_network_0".equals(tag)) {
          return new FragmentDeviceHasNoNetworkBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_has_no_network is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEPWDAUTH: {
        if ("layout/fragment_device_pwd_auth_0".equals(tag)) {
          return new FragmentDevicePwdAuthBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_pwd_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEWIFILIST: {
        if ("layout/fragment_device_wifi_list_0".equals(tag)) {
          return new FragmentDeviceWifiListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_wifi_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALADDINGTIPS: {
        if ("layout/fragment_local_adding_tips_0".equals(tag)) {
          return new FragmentLocalAddingTipsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_adding_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLONGGREEN: {
        if ("layout/fragment_long_green_0".equals(tag)) {
          return new FragmentLongGreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_long_green is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLTECHECKSTATUS: {
        if ("layout/fragment_lte_check_status_0".equals(tag)) {
          return new FragmentLteCheckStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lte_check_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGBINDANIMATION: {
        if ("layout/fragment_onboarding_bind_animation_0".equals(tag)) {
          return new FragmentOnboardingBindAnimationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_bind_animation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGBINDFAILED: {
        if ("layout/fragment_onboarding_bind_failed_0".equals(tag)) {
          return new FragmentOnboardingBindFailedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_bind_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGBINDSELECT: {
        if ("layout/fragment_onboarding_bind_select_0".equals(tag)) {
          return new FragmentOnboardingBindSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_bind_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGBINDSUCCESS: {
        if ("layout/fragment_onboarding_bind_success_0".equals(tag)) {
          return new FragmentOnboardingBindSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_bind_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONEHASNONETWORK: {
        if ("layout/fragment_phone_has_no_network_0".equals(tag)) {
          return new FragmentPhoneHasNoNetworkBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_has_no_network is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSSIDIDENTIFY: {
        if ("layout/fragment_ssid_identify_0".equals(tag)) {
          return new FragmentSsidIdentifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ssid_identify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDCHECKSTATUS: {
        if ("layout/fragment_wired_check_status_0".equals(tag)) {
          return new FragmentWiredCheckStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_check_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDCONNECTING: {
        if ("layout/fragment_wired_connecting_0".equals(tag)) {
          return new FragmentWiredConnectingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_connecting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDFAILED: {
        if ("layout/fragment_wired_failed_0".equals(tag)) {
          return new FragmentWiredFailedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDLTELONGRECOMMEND: {
        if ("layout/fragment_wired_lte_long_recommend_0".equals(tag)) {
          return new FragmentWiredLteLongRecommendBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_lte_long_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDLTERECOMMEND: {
        if ("layout/fragment_wired_lte_recommend_0".equals(tag)) {
          return new FragmentWiredLteRecommendBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_lte_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDLTEROUTERCONNECT: {
        if ("layout/fragment_wired_lte_router_connect_0".equals(tag)) {
          return new FragmentWiredLteRouterConnectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_lte_router_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDPOWERUPTIPS: {
        if ("layout/fragment_wired_powerup_tips_0".equals(tag)) {
          return new FragmentWiredPowerupTipsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_powerup_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIREDROUTERCONNECT: {
        if ("layout/fragment_wired_router_connect_0".equals(tag)) {
          return new FragmentWiredRouterConnectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wired_router_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIRELESSCHECKSTATUS: {
        if ("layout/fragment_wireless_check_status_0".equals(tag)) {
          return new FragmentWirelessCheckStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wireless_check_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIRELESSCONNECTING: {
        if ("layout/fragment_wireless_connecting_0".equals(tag)) {
          return new FragmentWirelessConnectingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wireless_connecting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIRELESSGETDEVICEWIFI: {
        if ("layout/fragment_wireless_get_device_wifi_0".equals(tag)) {
          return new FragmentWirelessGetDeviceWifiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wireless_get_device_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIRELESSINSTRUCTION: {
        if ("layout/fragment_wireless_instruction_0".equals(tag)) {
          return new FragmentWirelessInstructionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wireless_instruction is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this method. Id 51 goes to createBindingSecondHalf.
      case  LAYOUT_FRAGMENTWIRELESSLOCATIONPERMISSION: {
        if ("layout/fragment_wireless_location_permission_0".equals(tag)) {
          return new FragmentWirelessLocationPermissionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wireless_location_permission is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is not one of the cases above. getDataBinder sends only 1 to 50
    // here, so this return applies only if a caller passes some other number.
    return null;
  }

  /**
   * Handles internal ids 51 to 60 in the same way as createBindingFirstHalf: tag check, then
   * either a new binding object or an IllegalArgumentException. Every layout here has a single
   * default variant.
   */
  private final ViewDataBinding createBindingSecondHalf(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Tracing fragment_wireless_ssid_list: the lookup gives 51, and (51 - 1) / 50 = 1 sends it
      // here. The tag "layout/fragment_wireless_ssid_list_0" then selects
      // FragmentWirelessSsidListBindingImpl.
      case  LAYOUT_FRAGMENTWIRELESSSSIDLIST: {
        if ("layout/fragment_wireless_ssid_list_0".equals(tag)) {
          return new FragmentWirelessSsidListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wireless_ssid_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAMERASSIDLAYOUT: {
        if ("layout/item_camera_ssid_layout_0".equals(tag)) {
          return new ItemCameraSsidLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_camera_ssid_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANGUAGELISTCONTENT: {
        if ("layout/item_language_list_content_0".equals(tag)) {
          return new ItemLanguageListContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_language_list_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANGUAGELISTTITLE: {
        if ("layout/item_language_list_title_0".equals(tag)) {
          return new ItemLanguageListTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_language_list_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMONBOARDINGSSIDLAYOUT: {
        if ("layout/item_onboarding_ssid_layout_0".equals(tag)) {
          return new ItemOnboardingSsidLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_onboarding_ssid_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGIONLISTCONTENT: {
        if ("layout/item_region_list_content_0".equals(tag)) {
          return new ItemRegionListContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_region_list_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGIONLISTTITLE: {
        if ("layout/item_region_list_title_0".equals(tag)) {
          return new ItemRegionListTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_region_list_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSSIDCONFIGITEM: {
        if ("layout/item_setting_ssid_config_item_0".equals(tag)) {
          return new ItemSettingSsidConfigItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_ssid_config_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEVICESETTINGHARDDISK: {
        if ("layout/listitem_device_setting_hard_disk_0".equals(tag)) {
          return new ListitemDeviceSettingHardDiskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_device_setting_hard_disk is invalid. Received: " + tag);
      }
      // Id 60 is the highest internal id and the last case in this switch.
      case  LAYOUT_WIDGETTIPSBAR: {
        if ("layout/widget_tips_bar_0".equals(tag)) {
          return new WidgetTipsBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_tips_bar is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 51 to 60, which getDataBinder never sends here.
    return null;
  }

  /**
   * Builds the binding for a single root view. The result comes from three steps: translate the
   * layout id to an internal id, insist on a tag, then hand off to one of the two switch methods.
   * It returns null when the layout id is unknown here. It throws when the view has no tag, or
   * when its tag matches no variant of the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId returns 0 from SparseIntArray.get. That skips the whole block below and
    // leads to the final null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // The tag must be read from the same view that is passed on to the binding constructor,
      // because that tag is what selects between the landscape and default classes.
      Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a variant, so this throws
      // instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids into blocks of 50: ids 1 to 50 give 0 and ids 51 to 60
      // give 1. Subtracting 1 first keeps id 50 in block 0, because 50 / 50 alone would be 1.
      switch((internalId - 1) / 50) {
        case 0: {
          return createBindingFirstHalf(bindingComponent, view, internalId, tag);
        }
        case 1: {
          return createBindingSecondHalf(bindingComponent, view, internalId, tag);
        }
      }
    }
    // Returned for layouts not in the table. It is also returned if the division produced a block
    // number other than 0 or 1.
    return null;
  }

  /**
   * Gives the layout id for a root-view tag string, or 0 when the tag is null or unknown. Both
   * variants of a layout map to the same id. For example, "layout-land/activity_preview_0" and
   * "layout/activity_preview_0" both give the activity_preview layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, which also avoids loading
    // InnerLayoutIdLookup for nothing.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that nested class's initialization,
    // so its 66 entries are built on the first call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. Checking for null before unboxing avoids a
    // NullPointerException and turns unknown tags into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout with several root views. Every path ends in null. The only other effect
   * is the exception when the first view of a known layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null at once, so views[0] below is never read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload. Unknown layouts give 0 and skip the tag
    // check.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is inspected. The other elements of the array are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned whether or not the layout is known, because no case here constructs a binding.
    return null;
  }

  /**
   * Returns the other mapper the runtime should also ask about layouts and variable ids. The list
   * holds exactly one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add call below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call to collectDependencies. The AndroidX base-adapters
    // mapper is named by its full package path because its simple name clashes with this class's
    // own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-variable id into its name. SparseArray.get returns null for an id outside 0 to
   * 13, so callers get null, not an exception, for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class whose static block runs only on first access to sKeys, so the id-to-name table is
   * not built until convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 14 matches the 14 put calls, which use the contiguous keys 0 to 13.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Key 0 maps to "_all". The other keys follow in the order of the names.
      sKeys.put(0, "_all");
      sKeys.put(1, "View");
      sKeys.put(2, "callback");
      sKeys.put(3, "hideCloseBtn");
      sKeys.put(4, "hideFlowInfo");
      sKeys.put(5, "listener");
      sKeys.put(6, "onBoardingViewModel");
      sKeys.put(7, "presenter");
      sKeys.put(8, "selectedType");
      sKeys.put(9, "ssid");
      // "viewModel" and "viewmodel" at 10 and 11 differ only in case. They are separate keys with
      // separate ids, so a lookup must use the exact id and spelling.
      sKeys.put(10, "viewModel");
      sKeys.put(11, "viewmodel");
      // "wiredOnBoardingViewModel" and "wiredOnboardingViewModel" at 12 and 13 likewise differ
      // only in the case of one letter, and they keep distinct ids.
      sKeys.put(12, "wiredOnBoardingViewModel");
      sKeys.put(13, "wiredOnboardingViewModel");
    }
  }

  /**
   * Holder for the tag-to-layout-id map read by getLayoutId. It is initialized lazily on first
   * access, like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 66 tag strings hold 60 distinct layout ids, because six layouts have both a "layout/"
     * and a "layout-land/" tag. The initial capacity of 66 equals the entry count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Each key must match the exact string tested in the switch methods above. A key that
      // differs in any character would make getLayoutId return 0 for a tag that getDataBinder
      // would accept.
      sKeys.put("layout/activity_camera_v2_onboarding_0", R.layout.activity_camera_v2_onboarding);
      sKeys.put("layout/activity_device_pwd_input_0", R.layout.activity_device_pwd_input);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      // The landscape and default tags for the same layout both map to one layout id. A round trip
      // through getLayoutId therefore loses which variant the tag named, and getDataBinder
      // recovers it from the view's tag.
      sKeys.put("layout-land/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_onboarding_device_auth_pwd_0", R.layout.activity_onboarding_device_auth_pwd);
      sKeys.put("layout-land/activity_playback_0", R.layout.activity_playback);
      sKeys.put("layout/activity_playback_0", R.layout.activity_playback);
      sKeys.put("layout/activity_playback_cloud_storage_0", R.layout.activity_playback_cloud_storage);
      sKeys.put("layout-land/activity_playback_cloud_storage_0", R.layout.activity_playback_cloud_storage);
      sKeys.put("layout/activity_playback_event_0", R.layout.activity_playback_event);
      sKeys.put("layout-land/activity_playback_event_0", R.layout.activity_playback_event);
      sKeys.put("layout-land/activity_playback_quick_0", R.layout.activity_playback_quick);
      sKeys.put("layout/activity_playback_quick_0", R.layout.activity_playback_quick);
      sKeys.put("layout/activity_playback_sync_0", R.layout.activity_playback_sync);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout-land/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_preview_sync_0", R.layout.activity_preview_sync);
      sKeys.put("layout/activity_record_download_0", R.layout.activity_record_download);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_setting_record_plan_select_0", R.layout.activity_setting_record_plan_select);
      sKeys.put("layout/activity_verify_email_0", R.layout.activity_verify_email);
      sKeys.put("layout/activity_wired_onboarding_0", R.layout.activity_wired_onboarding);
      sKeys.put("layout/fragment_adding_failed_0", R.layout.fragment_adding_failed);
      sKeys.put("layout/fragment_camera_no_internet_0", R.layout.fragment_camera_no_internet);
      sKeys.put("layout/fragment_camera_v2_cannot_find_wifi_0", R.layout.fragment_camera_v2_cannot_find_wifi);
      sKeys.put("layout/fragment_camera_v2_connect_ap_0", R.layout.fragment_camera_v2_connect_ap);
      sKeys.put("layout/fragment_camera_v2_input_pwd_0", R.layout.fragment_camera_v2_input_pwd);
      sKeys.put("layout/fragment_camera_v2_manual_input_pwd_0", R.layout.fragment_camera_v2_manual_input_pwd);
      sKeys.put("layout/fragment_camera_v2_not_found_0", R.layout.fragment_camera_v2_not_found);
      sKeys.put("layout/fragment_camera_v2_reset_0", R.layout.fragment_camera_v2_reset);
      sKeys.put("layout/fragment_device_has_no_network_0", R.layout.fragment_device_has_no_network);
      sKeys.put("layout/fragment_device_pwd_auth_0", R.layout.fragment_device_pwd_auth);
      sKeys.put("layout/fragment_device_wifi_list_0", R.layout.fragment_device_wifi_list);
      sKeys.put("layout/fragment_local_adding_tips_0", R.layout.fragment_local_adding_tips);
      sKeys.put("layout/fragment_long_green_0", R.layout.fragment_long_green);
      sKeys.put("layout/fragment_lte_check_status_0", R.layout.fragment_lte_check_status);
      sKeys.put("layout/fragment_onboarding_bind_animation_0", R.layout.fragment_onboarding_bind_animation);
      sKeys.put("layout/fragment_onboarding_bind_failed_0", R.layout.fragment_onboarding_bind_failed);
      sKeys.put("layout/fragment_onboarding_bind_select_0", R.layout.fragment_onboarding_bind_select);
      sKeys.put("layout/fragment_onboarding_bind_success_0", R.layout.fragment_onboarding_bind_success);
      sKeys.put("layout/fragment_phone_has_no_network_0", R.layout.fragment_phone_has_no_network);
      sKeys.put("layout/fragment_ssid_identify_0", R.layout.fragment_ssid_identify);
      sKeys.put("layout/fragment_wired_check_status_0", R.layout.fragment_wired_check_status);
      sKeys.put("layout/fragment_wired_connecting_0", R.layout.fragment_wired_connecting);
      sKeys.put("layout/fragment_wired_failed_0", R.layout.fragment_wired_failed);
      sKeys.put("layout/fragment_wired_lte_long_recommend_0", R.layout.fragment_wired_lte_long_recommend);
      sKeys.put("layout/fragment_wired_lte_recommend_0", R.layout.fragment_wired_lte_recommend);
      sKeys.put("layout/fragment_wired_lte_router_connect_0", R.layout.fragment_wired_lte_router_connect);
      sKeys.put("layout/fragment_wired_powerup_tips_0", R.layout.fragment_wired_powerup_tips);
      sKeys.put("layout/fragment_wired_router_connect_0", R.layout.fragment_wired_router_connect);
      sKeys.put("layout/fragment_wireless_check_status_0", R.layout.fragment_wireless_check_status);
      sKeys.put("layout/fragment_wireless_connecting_0", R.layout.fragment_wireless_connecting);
      sKeys.put("layout/fragment_wireless_get_device_wifi_0", R.layout.fragment_wireless_get_device_wifi);
      sKeys.put("layout/fragment_wireless_instruction_0", R.layout.fragment_wireless_instruction);
      sKeys.put("layout/fragment_wireless_location_permission_0", R.layout.fragment_wireless_location_permission);
      // The entries from here on belong to layouts whose internal ids (51 to 60) are served by
      // createBindingSecondHalf. This map does not use internal ids, so the split does not matter
      // here.
      sKeys.put("layout/fragment_wireless_ssid_list_0", R.layout.fragment_wireless_ssid_list);
      sKeys.put("layout/item_camera_ssid_layout_0", R.layout.item_camera_ssid_layout);
      sKeys.put("layout/item_language_list_content_0", R.layout.item_language_list_content);
      sKeys.put("layout/item_language_list_title_0", R.layout.item_language_list_title);
      sKeys.put("layout/item_onboarding_ssid_layout_0", R.layout.item_onboarding_ssid_layout);
      sKeys.put("layout/item_region_list_content_0", R.layout.item_region_list_content);
      sKeys.put("layout/item_region_list_title_0", R.layout.item_region_list_title);
      sKeys.put("layout/item_setting_ssid_config_item_0", R.layout.item_setting_ssid_config_item);
      sKeys.put("layout/listitem_device_setting_hard_disk_0", R.layout.listitem_device_setting_hard_disk);
      // The last entry. Any new layout needs an entry in this map, a put in
      // INTERNAL_LAYOUT_ID_LOOKUP and a case in one of the switch methods, or one of the three
      // lookups will miss it.
      sKeys.put("layout/widget_tips_bar_0", R.layout.widget_tips_bar);
    }
  }
}
