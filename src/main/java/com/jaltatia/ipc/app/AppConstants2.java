/*
 * Collects app-wide constants on top of IPCAppBaseConstants: a file name prefix, naming strings, a
 * file provider authority, web page addresses and path fragments, small counts, two feature flags,
 * and shared-preference names and keys. The String, int and boolean values are compile-time
 * constants that callers inline, so changing one needs its callers rebuilt. EXTERNAL_FILES_DIR
 * alone is computed when the class is initialized.
 */
package com.jaltatia.ipc.app;

public class AppConstants2 extends IPCAppBaseConstants {

    /////////////////////////////////// 普通常量(static final 修饰) //////////////////////////////////////

    public static final String FILE_PREFIX = "VIGI_IPC_";

    public static final String BRAND_NAME = "ACME";

    public static final String FILE_PROVIDER_AUTHORITY = "com.jaltatia.ipc.fileprovider";

    public static final String APP_NAME = "Acme_Vigi_Android";

    public static final String PRIVACY_URL_A = "https://www.vendor.example/about-us/privacy/?app=vigi#sec_a";
    public static final String PRIVACY_URL_B = "https://www.vendor.example/about-us/privacy/?app=vigi#sec_b";

    /**
     * Evaluated once at class initialization from IPCApplication.instance, so the application
     * instance has to exist before any code first reads this field; reading only the literal
     * constants does not initialize the class.
     */
    public static final String EXTERNAL_FILES_DIR = IPCApplication.instance.getExternalFilesDir(null).getAbsolutePath();
    ///////////////////////////////////网页地址配置//////////////////////////////////////
    public static final String STORAGE_AGREEMENT_URL = "http://src.cloud-cn.example/storageagreement.html";
    public static final String VIDEO_SHARE_AGREEMENT_URL = "http://src.cloud-cn.example/vedioshareagreement.html";
    /**
     * These two hold only a path starting with a slash, not a full address like the agreement
     * entries above.
     */
    public static final String SERVICE_INTRO_PATH = "/pages/service-introduce.html";
    public static final String PAID_SHARE_SERVICE_INTRO_PATH = "/pages/paidshare-service-introduce.html";

    /////////////////////////////////////数量常量//////////////////////////////////////////////
    public static final int CONST_10 = 10;
    public static final int CONST_20 = 20;
    public static final int CONST_1 = 1;
    /////////////////////////////////方案配置(static final boolean 修饰)/////////////////////////////////

    public static final boolean FLAG_GC = false;

    public static final boolean FLAG_SC = true;
/////////////// shp 常量定义 ////////////////////////////////////////////////////////////////////////
    public static final String LAST_LIST_TYPE_SP_KEY = "last_list_type_sp";
    public static final String LAST_PREVIEW_LIST_TYPE_KEY = "last_preview_list_type";

    // 登录状态保存与读取
    public static final String LOGIN_STATE_SP_NAME = "current_app_login_state_sp";
    public static final String LOGIN_STATE_KEY = "current_app_login_state";

    public static final String QRCODE_URL = "www.vendor.example/app/qrcode/?app=vigi";

    public static final String USER_IMPROVEMENT_PLAN_URL = "https://www.vendor.example/app/page/user-improvement-plan/vigi/en/";
    public static final String ACCOUNT_DELETE_URL = "https://account-delete.cloud.example/";
    public static final String FAQ_2870_URL = "https://www.vendor.example/support/faq/2870/?app=vigi";
    public static final String FAQ_2871_URL = "https://www.vendor.example/support/faq/2871/?app=vigi";
    public static final String CONTACT_SUPPORT_URL = "https://www.vendor.example/en/support/contact-technical-support/";
    public static final String FAQ_2592_URL = "https://www.vendor.example/en/support/faq/2592/";
}
