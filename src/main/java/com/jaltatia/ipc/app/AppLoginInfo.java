/*
 * Exposes login and VMS session details through a lazily created singleton whose getters all read
 * the IPCAppContext captured at construction. The login checks combine appIsLogin with the system
 * type: -1 counts as standalone, any other value counts as VMS, and 0 and 2 also have their own
 * checks.
 */
package com.jaltatia.ipc.app;

import com.jaltatia.ipc.core.IPCAppContext;

/**
 * 应用登录信息统一接口
 */

public class AppLoginInfo {
    private IPCAppContext appContext;

    private AppLoginInfo(){
        appContext = IPCApplication.instance.getAppContext();
    }

    /**
     * INSTANCE is built on the first getInstance call, and class initialization makes concurrent
     * first calls see one instance.
     */
    private static class InstanceHolder {
        private static final AppLoginInfo INSTANCE = new AppLoginInfo();
    }

    public static AppLoginInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getVigiSysType(){
        return appContext.getVIGISysType();
    }

    public String getVmsId(){
        return appContext.getVmsId();
    }

    public String getSessionId(){
        return appContext.getSessionId();
    }

    public String getToken(){
        return appContext.getToken();
    }

    public String getVmsLocalIp(){
        return appContext.getVMSLocalIp();
    }

    public int getVmsLocalPort(){
        return appContext.getVMSLocalPort();
    }

    public boolean isLoggedIn(){
        return appContext.appIsLogin();
    }

    public boolean isStandaloneLoggedIn(){
        return getVigiSysType() == -1 && appContext.appIsLogin();
    }

    public boolean isVmsLoggedIn(){
        // True for every type except -1, so with type 2 and a login, both this and
        // isSysType2LoggedIn return true.
        return getVigiSysType() != -1 && appContext.appIsLogin();
    }

    public boolean isSysType0LoggedIn(){
        return getVigiSysType() == 0 && appContext.appIsLogin();
    }

    public boolean isSysType2LoggedIn(){
        return getVigiSysType() == 2 && appContext.appIsLogin();
    }
}
