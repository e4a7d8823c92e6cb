/*
 * Supplies the device-adding screens with drawables and string resource ids chosen by device type,
 * and holds the state of the device being added. getInstance lazily creates one shared producer.
 * setDeviceBeanForAdd builds a DeviceBeanForAddUI whose type, LED, speaker and onboarding values
 * come from the app context for a QR code. The get...Resource methods then switch on that bean's
 * devType, or its ledSupport, to fill a fresh holder on every call. Step-one resources are built
 * once in the constructor and shared through mResourceMap, and showDrawableRes renders a
 * DrawableResource as a still image or a looping GIF.
 */
package com.jaltatia.ipc.producer;

import android.content.Context;
import android.util.SparseArray;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the per-device resource tables and the current add-device state. Its inner classes are
 * non-static, so each holder instance keeps a reference to the producer that created it.
 */
public class BaseAddDeviceProducer {
    private static final String TAG = BaseAddDeviceProducer.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards; it is typed as
     * AddDeviceProducer, not as this class.
     */
    private static AddDeviceProducer INSTANCE=null;

    /**
     * Device type codes accepted by supportDeviceType unless getSupportDeviceType is overridden.
     * Type 2 is absent, so it is rejected.
     */
    private static final int[] CONFIG_SUPPORT_DEVICE_TYPE={0, 1, 3, 4, 5, 6};

    /**
     * Stays -1 until setDeviceType is called. getTextByResourceId passes this value, not the
     * bean's devType.
     */
    protected int mDeviceType = -1;
    /**
     * Kept separate from the onboardingState on DeviceBeanForAddUI; only the setter changes it.
     */
    protected int mOnboardingState = 0;
    /**
     * Step-one resources keyed by device type. Only 0, 3 and 4 are filled, so a SparseArray lookup
     * for any other type returns null.
     */
    protected SparseArray<ResourceMap> mResourceMap;
    /**
     * Null until setDeviceBeanForAdd runs. The step-three and bind-cloud getters fall back to IPC
     * resources while it is null.
     */
    private DeviceBeanForAddUI mDeviceBeanForAdd;

    /**
     * Values stored in DrawableResource.type and SmartConfigStepOneResource.drawableType.
     * showDrawableRes compares against the literals 0 and 1, which match these constants.
     */
    public static final int DRAWABLE_TYPE_PNG = 0;
    public static final int DRAWABLE_TYPE_GIF = 1;
    /**
     * A drawable id paired with how to render it: PNG as a plain image, GIF as an animated
     * GifDrawable.
     */
    public class DrawableResource{
        public int res;
        public int type;

        public DrawableResource(int res, int type) {
            this.res = res;
            this.type = type;
        }
    }

    /**
     * Protected, so instances come from getInstance or from a subclass. Builds the two step-one
     * tables and registers one shared ResourceMap for several device types.
     */
    protected BaseAddDeviceProducer(){

        mResourceMap = new SparseArray<>();
        mDeviceBeanForAdd = null;

        // Keys 1000, 7 and 8 each map to an image and guide, OK and not-OK strings. The 1000 entry
        // uses -1 as its not-OK text, where the others have a string id.
        SparseArray<SmartConfigStepOneResource> smartConfigStepOneError = new SparseArray<>();
        smartConfigStepOneError.put(1000, new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_none,
                R.string.device_add_reonboard_one_content, R.string.device_add_reonboard_ont_confirm, -1, DRAWABLE_TYPE_PNG));
        smartConfigStepOneError.put(7, new SmartConfigStepOneResource(R.drawable.door_ipc_step1,
                R.string.device_add_smartconfig_one_guide_doorbell, R.string.device_add_smartconfig_one_ok_doorbell, R.string.device_add_smartconfig_one_error_doorbell,  DRAWABLE_TYPE_PNG));
        smartConfigStepOneError.put(8,new SmartConfigStepOneResource(R.drawable.step1_wireless_videoscreen,
                R.string.device_add_camera_display_one_guide_content, R.string.device_add_smartconfig_one_ok_common, R.string.device_add_smartconfig_one_error_common,  DRAWABLE_TYPE_PNG));

        // Keyed by 0, 1 and 2, the same values setSmartConfigStepThreeResourceForIPC handles for
        // ledSupport. Entries 1 and 2 are GIFs and entry 0 is a PNG.
        SparseArray<SmartConfigStepOneResource> smartConfigStepOneLedMap=new SparseArray<>();
        smartConfigStepOneLedMap.put(0,new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_none,
                R.string.device_add_wired_one_guide_content, R.string.device_add_smartconfig_one_ok_common, R.string.device_add_smartconfig_one_error_common,  DRAWABLE_TYPE_PNG));
        smartConfigStepOneLedMap.put(1,new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_green, R.string.device_add_smartconfig_one_down_rg_title,
                R.string.device_add_smartconfig_one_ok,  R.string.device_add_smartconfig_one_error, DRAWABLE_TYPE_GIF));
        smartConfigStepOneLedMap.put(2,new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_red, R.string.device_add_smartconfig_one_guide_content_red,
                R.string.device_add_smartconfig_one_red_ok, R.string.device_add_smartconfig_one_red_error, DRAWABLE_TYPE_GIF));


        // The setters return the same ResourceMap, so both tables are attached in one chained
        // expression.
        ResourceMap onboardMap = new ResourceMap().setSmartConfigStepOneLedMap(smartConfigStepOneLedMap).setSmartConfigStepOneOnboardMap(smartConfigStepOneError);

        // Types 0, 3 and 4 all point at this single onboardMap instance, so changing a table
        // through one key changes it for the other two.
        mResourceMap.put(0, onboardMap);
        mResourceMap.put(3, onboardMap);
        mResourceMap.put(4, onboardMap);
    }

    /**
     * Checks for null, then checks again inside the class lock, so a caller that blocks on the
     * lock does not create a second instance once another caller has set it.
     */
    public static AddDeviceProducer getInstance() {
        if(INSTANCE==null){
            synchronized (BaseAddDeviceProducer.class){
                if(INSTANCE==null){
                    INSTANCE=new AddDeviceProducer();
                }
            }
        }
        return  INSTANCE;
    }

    /**
     * Replaces any previous bean. The DeviceBeanForAddUI constructor pushes the QR code into the
     * app context and reads the device properties back.
     */
    public void setDeviceBeanForAdd(String qrcode, boolean isFromHand, int listType){
        mDeviceBeanForAdd = new DeviceBeanForAddUI(qrcode, isFromHand, listType);
    }

    public DeviceBeanForAddUI getDeviceBeanForAdd() {
        return mDeviceBeanForAdd;
    }

    /**
     * Returns 80 on every call, whatever devPort the current bean computed from its HTTPS version.
     */
    public int getOnboardPort() {
        return 80;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    public int getOnboardingState() {
        return mOnboardingState;
    }

    public void setOnboardingState(int onboardingState) {
        this.mOnboardingState = onboardingState;
    }

    /**
     * Linear scan of getSupportDeviceType(), so a subclass can change the accepted set by
     * overriding that method alone. Example: 3 is found in {0, 1, 3, 4, 5, 6} and gives true; 2
     * runs the loop out and gives false.
     */
    public boolean supportDeviceType(int deviceType) {

        for(int supportDeviceType : getSupportDeviceType()){
            if(supportDeviceType == deviceType){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the shared static array itself, so writing into the returned array changes the
     * result for every later call.
     */
    protected int[] getSupportDeviceType(){
        return CONFIG_SUPPORT_DEVICE_TYPE;
    }

    public boolean supportDeviceAddByType(){
        return true;
    }

    public boolean hasAudioConfig(){
        return true;
    }

    public int getAutoScanTitle(){
        return R.string.onboarding_device_add_auto_scan_guide_title;
    }

    public SparseArray<ResourceMap> getResourceMap() {
        return mResourceMap;
    }

    /**
     * Delegates to IpcCommonUtils with mDeviceType, which is -1 if setDeviceType has not been
     * called yet.
     */
    public String getTextByResourceId(Context context, int resId){
            return IpcCommonUtils.getDeviceTypeText(context, resId, mDeviceType);
    }

    /**
     * Logs which argument is null and returns without touching the view. Type 0 sets a plain
     * resource and type 1 decodes an animated GifDrawable; any other type leaves the view
     * unchanged.
     */
    public void showDrawableRes(GifImageView imageView, DrawableResource res){
        if(imageView==null||res==null){
            Logger.log(TAG,"gif is null ? " +(imageView==null)+": res is null ? "+(res==null));
            return;
        }
        if(res.type==0){
            imageView.setImageResource(res.res);
        }else if(res.type==1){
            try {
                GifDrawable drawable=new GifDrawable(IPCApplication.instance.getResources(),res.res);
                // A loop count of 0 makes the GIF repeat without end in the android-gif-drawable
                // library.
                drawable.setLoopCount(0);
                imageView.setImageDrawable(drawable);
            } catch (IOException e) {
                // A GIF that fails to decode is only logged, and the view keeps whatever image it
                // showed before.
                Logger.logError(TAG, IPCApplication.instance.getString(R.string.device_add_find_gif_error));
            }
        }
    }

    /**
     * Mutable record of the device being onboarded. The constructor fills the QR-derived fields,
     * and the Wi-Fi, bind and retry fields start empty or zero for later steps to fill.
     */
    public class DeviceBeanForAddUI {
        public String qrcode;
        public boolean oldQRcode;
        public int devType;
        public int listType;
        public int ledSupport;
        public int voiceSupport;
        public int onboardingState;

        public int bindState;           //设备绑定状态
        public int onlineState;         //设备在线状态

        public String wifiSSID;
        public String wifiPwd;
        public String wifiBssid;
        public int wifiAuth;

        public int devHttpsVersion;
        public int devPort;
        public String devPwd;

        public long deviceId;
        public boolean retry;
        public int connectWifiTime;     //连接WiFi的时长
        public boolean manual;          //是否手动输入
        public boolean wired;           //是否是有线

        public boolean directAdd;


        /**
         * The order matters here. The QR code must be handed to the app context before the
         * onboardGet... calls, because those read the properties of the code most recently set
         * there.
         */
        public DeviceBeanForAddUI(String qrcode, boolean isFromHand, int listType) {
            this.qrcode = qrcode;
            this.manual = isFromHand;
            this.listType = listType;
            IPCAppContext appContext = IPCApplication.instance.getAppContext();
            // With a null QR code nothing is set, so the getters below return whatever the app
            // context already holds from an earlier code.
            if(this.qrcode != null) {
                appContext.onboardSetQRCode(this.qrcode, manual);
            }
            // These four getters take no argument and depend on the preceding onboardSetQRCode
            // call.
            this.devType = appContext.onboardGetDeviceTypeByQRCode();
            this.ledSupport = appContext.onboardGetLedTypeByQRCode();
            this.onboardingState = appContext.onboardGetOnboardingTypeByQRCode();
            this.voiceSupport = appContext.onboardGetSpeakerTypeByQRCode();

            oldQRcode = false;
            bindState = 0;
            onlineState = 0;
            wifiSSID = "";
            wifiPwd = "";
            wifiBssid = "";
            wifiAuth = 0;
            // Read after the QR code is set; it decides devPort on the next line.
            devHttpsVersion = appContext.onboardGetDeviceHttpsVersion();
            // Only HTTPS version 1 selects port 443; any other value, such as 0 or 2, gives 80.
            devPort = devHttpsVersion == 1 ? 443 : 80;
            devPwd = "";
            retry = false;
            connectWifiTime = 0;
            // Example: an onboardingState of 2 or 6 gives wired = true, and 0 gives false.
            wired = this.onboardingState == 2 || this.onboardingState == 6;
        }
    }

    //Step one所有显示的数据
    public class SmartConfigStepOneResource{
        /**
         * A drawable id used together with drawableType; the remaining fields are string resource
         * ids.
         */
        public int drawable;
        public int guideContent;
        public int okContent;
        public int notOkContent;
        public int drawableType;

        /**
         * The drawType parameter is stored as drawableType and should be one of the DRAWABLE_TYPE_
         * constants.
         */
        public SmartConfigStepOneResource(int drawable, int guideContent, int okContent, int notOkContent, int drawType) {
            this.drawable = drawable;
            this.guideContent = guideContent;
            this.okContent = okContent;
            this.notOkContent = notOkContent;
            this.drawableType = drawType;
        }
    }

    //Step three所有显示的资源数据
    public class SmartConfigStepThreeResource{
        /**
         * Any DrawableResource here can be null. For NVR and bind-cloud, for example, the
         * connect-Wi-Fi drawables are null, so callers must check before showing them.
         */
        public DrawableResource connectWifidrawable;
        public DrawableResource connectWifiFailDrawable;
        public DrawableResource deviceAddDrawable;
        public DrawableResource deviceAddFailDrawable;

        public int guideTitle;
        public int connectWifiTv;
        public int connectWifiFailTv;
        public int connectWifiSuccessTv;
        public int deviceAddTv;
        public int deviceUnbindTv;
        public int deviceAddFailTv;
        public int deviceAddSuccessTv;
        public int deviceUnbindAndAddSuccessTv;

        /**
         * These three are set only by the IPC builder when ledSupport is 1 or 2. Every other
         * builder leaves them at 0.
         */
        public int connectWifiFailForLedTv;
        public int ledWifiFailTv;
        public int lefWifiSuccessTv;

        /**
         * 1 only when the IPC builder sees ledSupport 2, otherwise 0.
         */
        public int addFailReason;
    }

    //声波配置时的资源显示数据
    public class VoiceConfigResource{
        /**
         * Both stay null when getVoiceConfigResource reaches its default branch.
         */
        public DrawableResource voiceSendResource;
        public DrawableResource voiceSendFailResource;
    }

    //相关数据关系类
    public class ResourceMap{
        /**
         * Step-one tables for one device type. Instances here are shared between several keys of
         * mResourceMap.
         */
        private SparseArray<SmartConfigStepOneResource> smartConfigStepOneLedMap;
        private SparseArray<SmartConfigStepOneResource> smartConfigStepOneOnboardMap;

        public SparseArray<SmartConfigStepOneResource> getSmartConfigStepOneLedMap() {
            return smartConfigStepOneLedMap;
        }

        public SparseArray<SmartConfigStepOneResource> getSmartConfigStepOneOnboardMap() {
            return smartConfigStepOneOnboardMap;
        }

        /**
         * Returns this so the two setters can be chained.
         */
        public ResourceMap setSmartConfigStepOneLedMap(SparseArray<SmartConfigStepOneResource> smartConfigStepOneLedMap) {
            this.smartConfigStepOneLedMap = smartConfigStepOneLedMap;
            return  this;
        }

        public ResourceMap setSmartConfigStepOneOnboardMap(SparseArray<SmartConfigStepOneResource> smartConfigStepOneOnboardMap) {
            this.smartConfigStepOneOnboardMap = smartConfigStepOneOnboardMap;
            return this;
        }

    }

    /**
     * A new holder is built on each call. devType 1, 3 and 4 get their own builders, and 0, 5, 6
     * or a missing bean get the IPC set.
     */
    public SmartConfigStepThreeResource getSmartConfigStepThreeResource(){
        SmartConfigStepThreeResource smartConfigStepThreeResource = new SmartConfigStepThreeResource();
        if(mDeviceBeanForAdd == null){
            return setSmartConfigStepThreeResourceForIPC(smartConfigStepThreeResource);
        }
        switch (mDeviceBeanForAdd.devType){
            case 1: // NVR
                return setSmartConfigStepThreeResourceForNVR(smartConfigStepThreeResource);
            case 3: // camera display
                return setSmartConfigStepThreeResourceForCameraDisplay(smartConfigStepThreeResource);
            case 4: // doorbell
                return setSmartConfigStepThreeResourceForDoorbellCamera(smartConfigStepThreeResource);
            default:
                return setSmartConfigStepThreeResourceForIPC(smartConfigStepThreeResource);
        }
    }

    /**
     * The NVR flow has no connect-Wi-Fi stage, so its Wi-Fi drawables are null and its Wi-Fi texts
     * are 0. deviceUnbindAndAddSuccessTv is left at its default of 0.
     */
    private SmartConfigStepThreeResource setSmartConfigStepThreeResourceForNVR(SmartConfigStepThreeResource resource){
        resource.connectWifidrawable = null;
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.nvr_add_3,DRAWABLE_TYPE_GIF);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.device_add_nvr_3_error,DRAWABLE_TYPE_PNG);

        resource.guideTitle = R.string.device_add_smartconfig_three_loading_online;
        resource.connectWifiTv = 0;
        resource.connectWifiFailTv = 0;
        resource.connectWifiSuccessTv = R.string.device_add_nvr_three_ok;
        resource.deviceAddTv = R.string.device_ad_nvr_three_loading_online;
        resource.deviceUnbindTv = R.string.unbind_device_tips;
        resource.deviceAddFailTv = R.string.onboarding_nvr_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_nvr_three_ok_online;

        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;

        resource.addFailReason=0;

        return resource;
    }

    /**
     * Same texts as the NVR step-three set except the guide title, with cloud-binding GIFs for
     * both the progress and the failure image.
     */
    private SmartConfigStepThreeResource setDeviceBindCloudResourceForNVR(SmartConfigStepThreeResource resource){
        resource.connectWifidrawable = null;
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.nvr_bind_cloud,DRAWABLE_TYPE_GIF);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.nvr_bind_cloud_failed,DRAWABLE_TYPE_GIF);

        resource.guideTitle = R.string.onboarding_binding_device_hint;
        resource.connectWifiTv = 0 ;
        resource.connectWifiFailTv = 0;
        resource.connectWifiSuccessTv = R.string.device_add_nvr_three_ok;
        resource.deviceAddTv = R.string.device_ad_nvr_three_loading_online;
        resource.deviceUnbindTv = R.string.unbind_device_tips;
        resource.deviceAddFailTv = R.string.onboarding_nvr_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_nvr_three_ok_online;

        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;

        resource.addFailReason=0;

        return resource;
    }

    /**
     * Sets no deviceUnbindTv or deviceUnbindAndAddSuccessTv, so both stay 0 for doorbells.
     */
    private SmartConfigStepThreeResource setSmartConfigStepThreeResourceForDoorbellCamera(SmartConfigStepThreeResource resource){
        resource.connectWifidrawable = new DrawableResource(R.drawable.door_connectwifi,DRAWABLE_TYPE_GIF);
        resource.connectWifiFailDrawable = new DrawableResource(R.drawable.door_connect_wifi_fail,DRAWABLE_TYPE_PNG);
        resource.deviceAddDrawable = new DrawableResource(R.drawable.door_add,DRAWABLE_TYPE_GIF);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.door_add_fail,DRAWABLE_TYPE_PNG);
        resource.guideTitle = R.string.device_add_smartconfig_three_loading_online;

        resource.connectWifiTv = R.string.doorbell_connecting_wifi;
        resource.connectWifiFailTv = R.string.doorbell_connect_wifi_fail;
        resource.connectWifiSuccessTv = R.string.doorbell_connect_wifi_success;
        resource.deviceAddTv = R.string.doorbell_adding;
        resource.deviceAddFailTv = R.string.doorbell_add_fail;
        resource.deviceAddSuccessTv = R.string.doorbell_add_success;

        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;

        resource.addFailReason=0;

        return resource;
    }

    /**
     * The failure drawables are null here while the failure texts are set, so a failure screen for
     * this type shows text but no image.
     */
    private SmartConfigStepThreeResource setSmartConfigStepThreeResourceForCameraDisplay(SmartConfigStepThreeResource resource){
        resource.connectWifidrawable = new DrawableResource(R.drawable.step3_videoscreen_connect_wifi,DRAWABLE_TYPE_GIF);
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.step3_videoscreen_add,DRAWABLE_TYPE_GIF);
        resource.deviceAddFailDrawable = null;

        resource.guideTitle = R.string.device_add_smartconfig_three_loading_online;
        resource.connectWifiTv = R.string.camera_display_connect_wifi;
        resource.connectWifiFailTv = R.string.camera_display_connect_wifi_fail;
        resource.connectWifiSuccessTv = R.string.camera_display_connect_wifi_success;
        resource.deviceAddTv = R.string.camera_display_add_dev;
        resource.deviceAddFailTv = R.string.camera_display_add_dev_fail;
        resource.deviceAddSuccessTv = R.string.camera_display_add_dev_success;

        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;

        resource.addFailReason=0;

        return resource;
    }

    /**
     * Works with a null bean by treating ledSupport as 0. The LED-dependent fields are set first,
     * then the fields shared by all LED cases.
     */
    private SmartConfigStepThreeResource setSmartConfigStepThreeResourceForIPC(SmartConfigStepThreeResource resource){
        resource.connectWifidrawable = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_wireless_gif,DRAWABLE_TYPE_GIF);
        // Without a device bean, fall back to the no-LED resources
        switch (mDeviceBeanForAdd == null ? 0 : mDeviceBeanForAdd.ledSupport) {
            // ledSupport 2 is the only case that sets addFailReason to 1.
            case 2:
                resource.connectWifiFailForLedTv = R.string.device_add_smartconfig_three_error_red_tips;
                resource.ledWifiFailTv = R.string.device_add_smartconfig_three_red_tips_ok;
                resource.lefWifiSuccessTv = R.string.device_add_smartconfig_three_red_tips_error;
                resource.connectWifiFailDrawable = new DrawableResource(R.drawable.device_add_smartconfig_three_error_red,DRAWABLE_TYPE_GIF);
                resource.addFailReason=1;
                break;
            case 1:
                resource.connectWifiFailForLedTv = R.string.device_add_smartconfig_three_green_tip;
                resource.ledWifiFailTv = R.string.device_add_smartconfig_three_green_light_err;
                resource.lefWifiSuccessTv = R.string.device_add_smartconfig_three_green_no_err;
                resource.connectWifiFailDrawable = new DrawableResource(R.drawable.device_add_smartconfig_three_error_green,DRAWABLE_TYPE_GIF);
                resource.addFailReason=0;
                break;
            // Any value other than 1 or 2, including a missing bean, clears the LED fields and the
            // Wi-Fi failure drawable.
            case 0:
            default:
                resource.connectWifiFailForLedTv = 0;
                resource.ledWifiFailTv = 0;
                resource.lefWifiSuccessTv = 0;
                resource.connectWifiFailDrawable = null;
                resource.addFailReason=0;

                break;
        }
        // These assignments come after the switch, so they apply to every ledSupport value.
        resource.deviceAddDrawable = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_add_gif,DRAWABLE_TYPE_GIF);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_add__fail_gif,DRAWABLE_TYPE_GIF);
        resource.guideTitle = R.string.device_add_smartconfig_three_loading_online;
        resource.connectWifiTv = R.string.device_add_smartconfig_three_loading;
        resource.connectWifiFailTv = R.string.device_add_smartconfig_three_error;
        resource.connectWifiSuccessTv = R.string.device_add_smartconfig_three_ok;
        resource.deviceAddTv = R.string.device_add_smartconfig_three_loading_online;
        resource.deviceUnbindTv = R.string.unbind_device_tips;
        resource.deviceAddFailTv = R.string.onboarding_device_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_smartconfig_three_ok_online;
        resource.deviceUnbindAndAddSuccessTv = R.string.unbind_device_and_add_success;

        return resource;
    }

    /**
     * For IPC cloud binding there is no Wi-Fi stage: the Wi-Fi drawables are null and
     * connectWifiTv and connectWifiFailTv are 0.
     */
    private SmartConfigStepThreeResource setDeviceBindCloudResourceForIPC(SmartConfigStepThreeResource resource){
        resource.connectWifidrawable = null;
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.ipc_bind_cloud,DRAWABLE_TYPE_GIF);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.ipc_bind_cloud_failed,DRAWABLE_TYPE_GIF);

        resource.guideTitle = R.string.onboarding_binding_device_hint;
        resource.connectWifiTv = 0 ;
        resource.connectWifiFailTv = 0;
        resource.connectWifiSuccessTv = R.string.device_add_smartconfig_three_ok;
        resource.deviceAddTv = R.string.device_add_smartconfig_three_loading_online;
        resource.deviceUnbindTv = R.string.unbind_device_tips;
        resource.deviceAddFailTv = R.string.onboarding_device_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_smartconfig_three_ok_online;
        resource.deviceUnbindAndAddSuccessTv = R.string.unbind_device_and_add_success;

        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;

        resource.addFailReason=0;

        return resource;
    }

    /**
     * Matches the IPC bind-cloud set except for the solar GIFs and the two solar success strings.
     */
    private SmartConfigStepThreeResource setDeviceBindCloudResourceForSOLAR(SmartConfigStepThreeResource resource){
        resource.connectWifidrawable = null;
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.solar_bind_cloud,DRAWABLE_TYPE_GIF);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.solar_bind_cloud_failed,DRAWABLE_TYPE_GIF);

        resource.guideTitle = R.string.onboarding_binding_device_hint;
        resource.connectWifiTv = 0 ;
        resource.connectWifiFailTv = 0;
        resource.connectWifiSuccessTv = R.string.device_add_solar_three_ok;
        resource.deviceAddTv = R.string.device_add_smartconfig_three_loading_online;
        resource.deviceUnbindTv = R.string.unbind_device_tips;
        resource.deviceAddFailTv = R.string.onboarding_device_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_solar_three_ok_online;
        resource.deviceUnbindAndAddSuccessTv = R.string.unbind_device_and_add_success;

        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;

        resource.addFailReason=0;

        return resource;
    }


    /**
     * A new holder is built per call. devType 1 selects NVR, 5 selects solar, and everything else,
     * or a missing bean, selects IPC.
     */
    public SmartConfigStepThreeResource getDeviceBindCloudResource() {
        SmartConfigStepThreeResource resource = new SmartConfigStepThreeResource();
        if(mDeviceBeanForAdd == null){
            return setDeviceBindCloudResourceForIPC(resource);
        }
        switch (mDeviceBeanForAdd.devType){
            case 1: // NVR
                return setDeviceBindCloudResourceForNVR(resource);
            case 5: // solar
                return setDeviceBindCloudResourceForSOLAR(resource);
            default:
                return setDeviceBindCloudResourceForIPC(resource);
        }
    }

    /**
     * Reads the bean's devType directly. Types 5, 0 and 1 share the IPC artwork.
     */
    public VoiceConfigResource getVoiceConfigResource(){
        VoiceConfigResource voiceConfigResource = new VoiceConfigResource();

        switch (mDeviceBeanForAdd.devType){
            case 5:
            case 0:
            case 1:
                return setVoiceConfigResourceForIPC(voiceConfigResource);
            case 3: // camera display
                return setVoiceConfigResourceForCameraDisplay(voiceConfigResource);
            case 4: // doorbell
                return setVoiceConfigResourceForDoorBell(voiceConfigResource);
            // Type 6 or any other unlisted type lands here, and the holder is returned with both
            // drawables null.
            default:
                break;
        }
        return voiceConfigResource;
    }
    private VoiceConfigResource setVoiceConfigResourceForCameraDisplay(VoiceConfigResource resource){
        resource.voiceSendResource = new DrawableResource(R.drawable.step3_sound_videoscreen,DRAWABLE_TYPE_GIF);
        resource.voiceSendFailResource = new DrawableResource(R.drawable.step3_error_videoscreen,DRAWABLE_TYPE_PNG);
        return resource;
    }
    private VoiceConfigResource setVoiceConfigResourceForDoorBell(VoiceConfigResource resource){
        resource.voiceSendResource = new DrawableResource(R.drawable.door_voice_config,DRAWABLE_TYPE_GIF);
        resource.voiceSendFailResource = new DrawableResource(R.drawable.step3_error_door,DRAWABLE_TYPE_PNG);
        return resource;
    }
    private VoiceConfigResource setVoiceConfigResourceForIPC(VoiceConfigResource resource){
        resource.voiceSendResource = new DrawableResource(R.drawable.device_add_voice_config,DRAWABLE_TYPE_GIF);
        resource.voiceSendFailResource = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_add__fail_gif,DRAWABLE_TYPE_GIF);
        return resource;
    }


}
