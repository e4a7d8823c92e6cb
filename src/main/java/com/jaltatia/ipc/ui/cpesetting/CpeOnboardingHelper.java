/*
 * Drives onboarding of a single nearby device. discoverDevices starts discovery using an address
 * derived from the current Wi-Fi BSSID. handleDeviceScanEvent stores the first scanned device's ip
 * and HTTPS version in static fields, initialises onboarding on port 80 and logs in.
 * handleLoginEvent and handlePasswordEvent then pick the next screen from the event fields, or add
 * the device. addOnboardDevice reads the static fields, so it must run after a scan has stored
 * them, and only one device can be onboarded at a time.
 */
package com.jaltatia.ipc.ui.cpesetting;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcCommonUtils;

import java.util.ArrayList;

public class CpeOnboardingHelper {

    /**
     * The same port is passed to both onboardInit and devReqAddOnboardDevice, so the device is
     * initialised and added on one port.
     */
    final static  int port=80;
    /**
     * These static fields hold the device being onboarded, shared by every call; ip stays null
     * until a scan event has been handled or setIp is called.
     */
    private static int httpsVersion;
    private static String ip;
    private static String deviceName;
    private static String secret;

    //请求登录onboard，username与flag未使用，始终以空用户名登录
    public static  int reqOnboardLogin(IPCAppContext ipcAppContext,BaseActivity baseActivity,String username,boolean flag){
         // A negative result is an error code: its message is shown as a toast, but the code is
         // still returned so the caller can stop the flow.
         int result= ipcAppContext.onboardReqLogin("");
        if (result < 0) {
            baseActivity.showWarningToast(ipcAppContext.getErrorMessage(result));
        }
         return  result;
    }

    //以当前wifi的bssid减一作为mac地址发起设备发现
    public static  int discoverDevices(IPCAppContext ipcAppContext,BaseActivity baseActivity){
        ArrayList<String> macList=new ArrayList<>();
        // The BSSID is parsed into a number using ':' as the separator, decremented by one and
        // formatted back with ':'; the list has exactly one entry, so the count passed is 1.
        macList.add(DeviceUtils.formatMacAddress(DeviceUtils.parseAddressToLong(DeviceUtils.getWifiBssid(baseActivity),":")-1,":"));
        int result=ipcAppContext.deviceListReqDiscoverDev(macList,true,macList.size());
        if (result < 0) {
            baseActivity.showWarningToast(ipcAppContext.getErrorMessage(result));
        }
        return  result;
    }

    //取第一个扫描到的设备，初始化onboard后请求登录
    public static  int handleDeviceScanEvent(IPCAppEvent.AppEvent event, IPCAppContext ipcAppContext, BaseActivity baseActivity) {
            // A param0 of zero means the scan succeeded; otherwise param1 carries the error code
            // used for the message.
            if (event.param0 == 0) {
                // Only the first scanned device is used; an empty list returns -1.
                ArrayList<DeviceBeanFromOnvif> list= ipcAppContext.devGetScannedNewDevices(3);
                if (list == null || list.isEmpty()) {
                    return -1;
                }
                // The ip and HTTPS version stored here are read later by getIp, by the
                // fast-setting screen and by addOnboardDevice.
                setIp(list.get(0).getIp());
                setHttpsVersion(list.get(0).getHttpsVersion());
                // Initialisation runs before the login request so that the login goes to this ip;
                // the result of onboardInit is not checked.
                ipcAppContext.onboardInit(CpeOnboardingHelper.getIp(), port,0);

                return  reqOnboardLogin(ipcAppContext,baseActivity,"",true);

            }
            // error
            else {
                baseActivity.showWarningToast(ipcAppContext.getErrorMessage(event.param1));
                return -1;
            }
    }

    public static void handleLoginEvent( IPCAppEvent.AppEvent event, IPCAppContext ipcAppContext, BaseActivity baseActivity) {
        if (event.param0 == 0) {
            CpeMainStatusActivity.startWithDevice(baseActivity, event.lparam,-1,3);
        }
        else {
            baseActivity.showWarningToast(ipcAppContext.getErrorMessage(event.param1));
        }
    }

    public static  int handlePasswordEvent( IPCAppEvent.AppEvent event, IPCAppContext ipcAppContext, BaseActivity baseActivity) {

         // Masking with 0xFF compares the first byte as an unsigned value from 0 to 255.
         if ((event.buffer[0] &0xFF) == 48) {//首字节为48的事件
            if (event.param0 == 0) {
                CpePwdSettingLoginActivity.start(baseActivity, 1);
            } else {
                if (IpcCommonUtils.isAccountErrorEvent(event)) {
                    CpePwdSettingLoginActivity.start(baseActivity, 0);
                } else {
                    baseActivity.showWarningToast(ipcAppContext.getErrorMessage(event.param1));
                }
            }
        }
        else {
            if (event.param0 == 0) {
                //lparam非0时直接添加设备
                if(event.lparam!=0){
                   return addOnboardDevice(ipcAppContext,baseActivity);
                }else{
                    // deviceName is set from DeviceUtils.getNetmask just before the fast-setting
                    // screen opens with the stored ip.
                    deviceName=DeviceUtils.getNetmask(baseActivity);
                    CpeFastSettingActivity.start(baseActivity, getIp());
                }
            } else {
                if (IpcCommonUtils.isAccountErrorEvent(event)) {
                    CpePwdSettingLoginActivity.start(baseActivity, 0);
                } else {
                    baseActivity.showWarningToast(ipcAppContext.getErrorMessage(event.param1));
                }
            }
        }
        // Every path except the direct add returns -1, so a caller only sees a real result when
        // addOnboardDevice runs.
        return  -1;
    }

    public static  int addOnboardDevice(IPCAppContext ipcAppContext,BaseActivity baseActivity){
        // The password comes from onboardOnGetPwd at call time, while ip and httpsVersion are
        // whatever the last scan event stored.
        int result= ipcAppContext.devReqAddOnboardDevice(ip, port, httpsVersion,"login",ipcAppContext.onboardOnGetPwd(),3,0);
        if (result < 0) {
            baseActivity.showWarningToast(ipcAppContext.getErrorMessage(result));
        }
        return  result;

    }


    public static int getHttpsVersion() {
        return httpsVersion;
    }

    public static String getIp() {
        return ip;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    /**
     * secret changes only through setSecret; no other method here writes it.
     */
    public static String getSecret() {
        return secret;
    }



    public static void setHttpsVersion(int httpsVersion) {
        CpeOnboardingHelper.httpsVersion = httpsVersion;
    }

    public static void setIp(String ip) {
        CpeOnboardingHelper.ip = ip;
    }

    public static void setDeviceName(String deviceName) {
        CpeOnboardingHelper.deviceName = deviceName;
    }

    public static void setSecret(String secret) {
        CpeOnboardingHelper.secret = secret;
    }
}
