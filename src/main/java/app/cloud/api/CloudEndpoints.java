/*
 * Holds the cloud client's fixed strings and numbers as public static final constants grouped into
 * nested classes: gateway host names built from one domain, two brand strings, numeric error
 * codes, request parameter keys and API method names. Nothing here runs logic; other code reads
 * the values, as CloudException does when it compares an error code against ErrorCodes members to
 * decide whether a failure can be retried. Every field is a compile-time constant, so javac copies
 * its value into each class that uses it, and a changed value only reaches those classes once they
 * are rebuilt.
 */
package app.cloud.api;

/**
 * Only static members live here and in its nested classes, so there is no instance state; reach
 * them through the class name, as in CloudEndpoints.ErrorCodes.ERROR_20200.
 */
public final class CloudEndpoints {
    
    /**
     * Both gateway hosts below are derived from this value, so changing it moves both at once; it
     * holds only a host name, with no scheme or path.
     */
    public static final String domain = "cloud.example";
    /**
     * Concatenating two constants is itself a constant expression, folded at compile time; here it
     * yields apac-gw.cloud.example.
     */
    public static final String apacHost = "apac-gw." + domain;
    /**
     * Same pattern with a different prefix, giving us-gw.cloud.example.
     */
    public static final String usHost = "us-gw." + domain;
    
    /**
     * Two upper-case brand strings in their own holder class; any comparison against them with
     * String.equals is case-sensitive, so the case must match exactly.
     */
    public static final class BrandNames {
        public static final String primaryBrand = "ACMENET";
        public static final String secondaryBrand = "GLOBEX";
    }
    
    /**
     * Each constant's value is the negation of the number in its name, so ERROR_20200 is -20200;
     * SUCCESS alone is 0 and no positive value occurs. The members are not in numeric order, so
     * check the whole list before adding a code, because Java accepts two names with the same
     * value. Being int constant variables, they can serve as switch case labels.
     */
    public static final class ErrorCodes {
        public static final int ERROR_20206 = -20206;
        public static final int ERROR_20675 = -20675;
        public static final int ERROR_20207 = -20207;
        public static final int ERROR_20676 = -20676;
        public static final int ERROR_20208 = -20208;
        public static final int ERROR_20685 = -20685;
        public static final int ERROR_20212 = -20212;
        public static final int ERROR_20701 = -20701;
        public static final int ERROR_20500 = -20500;
        public static final int ERROR_20702 = -20702;
        public static final int ERROR_20501 = -20501;
        public static final int ERROR_20703 = -20703;
        public static final int ERROR_20502 = -20502;
        public static final int ERROR_20704 = -20704;
        public static final int ERROR_20503 = -20503;
        public static final int ERROR_20801 = -20801;
        public static final int ERROR_20504 = -20504;
        public static final int ERROR_20802 = -20802;
        public static final int ERROR_20505 = -20505;
        public static final int ERROR_20811 = -20811;
        public static final int ERROR_20506 = -20506;
        public static final int ERROR_20812 = -20812;
        public static final int ERROR_20507 = -20507;
        public static final int ERROR_20813 = -20813;
        public static final int ERROR_20508 = -20508;
        public static final int ERROR_20814 = -20814;
        public static final int ERROR_20509 = -20509;
        public static final int ERROR_20901 = -20901;
        public static final int ERROR_20510 = -20510;
        public static final int ERROR_20902 = -20902;
        public static final int ERROR_20522 = -20522;
        public static final int ERROR_20903 = -20903;
        public static final int ERROR_20571 = -20571;
        public static final int ERROR_20904 = -20904;
        public static final int ERROR_20572 = -20572;
        public static final int ERROR_20905 = -20905;
        public static final int ERROR_20580 = -20580;
        public static final int ERROR_20906 = -20906;
        public static final int ERROR_20581 = -20581;
        public static final int ERROR_20907 = -20907;
        public static final int ERROR_20590 = -20590;
        public static final int ERROR_21001 = -21001;
        public static final int ERROR_20594 = -20594;
        public static final int ERROR_23001 = -23001;
        /**
         * ERROR_20600, ERROR_20601 and ERROR_20602 are in CloudException.isRetryableCode's set,
         * while the neighbouring 20603 and 20604 are not, so retryability follows no numeric
         * range.
         */
        public static final int ERROR_20600 = -20600;
        public static final int ERROR_23003 = -23003;
        public static final int ERROR_20601 = -20601;
        public static final int ERROR_23102 = -23102;
        public static final int ERROR_20602 = -20602;
        public static final int ERROR_23103 = -23103;
        public static final int ERROR_20603 = -20603;
        public static final int ERROR_24000 = -24000;
        /**
         * The only non-negative code; a CloudException made with the no-argument constructor also
         * carries 0 until setErrorCode is called, so it compares equal to SUCCESS.
         */
        public static final int SUCCESS = 0;
        public static final int ERROR_20604 = -20604;
        public static final int ERROR_24001 = -24001;
        /**
         * The small codes -1, -2, -11, -99, -100, -101 and -102 sit among the five-digit ones and
         * follow the same negation rule.
         */
        public static final int ERROR_1 = -1;
        public static final int ERROR_20606 = -20606;
        public static final int ERROR_24002 = -24002;
        public static final int ERROR_2 = -2;
        public static final int ERROR_20607 = -20607;
        public static final int ERROR_25001 = -25001;
        public static final int ERROR_11 = -11;
        public static final int ERROR_20608 = -20608;
        public static final int ERROR_25002 = -25002;
        public static final int ERROR_99 = -99;
        public static final int ERROR_20609 = -20609;
        public static final int ERROR_27001 = -27001;
        public static final int ERROR_100 = -100;
        public static final int ERROR_20610 = -20610;
        public static final int ERROR_10301 = -10301;
        public static final int ERROR_101 = -101;
        public static final int ERROR_20615 = -20615;
        public static final int ERROR_10302 = -10302;
        public static final int ERROR_102 = -102;
        public static final int ERROR_20616 = -20616;
        public static final int ERROR_10303 = -10303;
        public static final int ERROR_10000 = -10000;
        public static final int ERROR_20617 = -20617;
        public static final int ERROR_10304 = -10304;
        public static final int ERROR_10100 = -10100;
        public static final int ERROR_20618 = -20618;
        public static final int ERROR_10305 = -10305;
        public static final int ERROR_10101 = -10101;
        public static final int ERROR_20619 = -20619;
        public static final int ERROR_10306 = -10306;
        public static final int ERROR_20000 = -20000;
        public static final int ERROR_20620 = -20620;
        public static final int ERROR_20677 = -20677;
        public static final int ERROR_20001 = -20001;
        public static final int ERROR_20621 = -20621;
        public static final int ERROR_23025 = -23025;
        public static final int ERROR_20002 = -20002;
        public static final int ERROR_20622 = -20622;
        public static final int ERROR_20681 = -20681;
        public static final int ERROR_20003 = -20003;
        public static final int ERROR_20623 = -20623;
        public static final int ERROR_20684 = -20684;
        public static final int ERROR_20004 = -20004;
        public static final int ERROR_20630 = -20630;
        public static final int ERROR_20686 = -20686;
        public static final int ERROR_20100 = -20100;
        public static final int ERROR_20651 = -20651;
        public static final int ERROR_23024 = -23024;
        public static final int ERROR_20103 = -20103;
        public static final int ERROR_20652 = -20652;
        public static final int ERROR_23029 = -23029;
        public static final int ERROR_20104 = -20104;
        public static final int ERROR_20655 = -20655;
        public static final int ERROR_20678 = -20678;
        public static final int ERROR_20105 = -20105;
        public static final int ERROR_20656 = -20656;
        public static final int ERROR_20683 = -20683;
        public static final int ERROR_20106 = -20106;
        public static final int ERROR_20661 = -20661;
        public static final int ERROR_23022 = -23022;
        public static final int ERROR_20107 = -20107;
        public static final int ERROR_20662 = -20662;
        public static final int ERROR_23023 = -23023;
        public static final int ERROR_21002 = -21002;
        public static final int ERROR_20671 = -20671;
        public static final int ERROR_25202 = -25202;
        /**
         * ERROR_20200, ERROR_20201 and ERROR_20202 are all in CloudException.isRetryableCode's set
         * of nineteen codes; renumbering any of those nineteen changes which failures callers
         * treat as retryable.
         */
        public static final int ERROR_20200 = -20200;
        public static final int ERROR_20672 = -20672;
        public static final int ERROR_25203 = -25203;
        public static final int ERROR_20201 = -20201;
        public static final int ERROR_20673 = -20673;
        public static final int ERROR_25204 = -25204;
        public static final int ERROR_20202 = -20202;
        public static final int ERROR_20674 = -20674;
    }
    
    /**
     * Each value is its constant's name minus the key prefix with the first letter lowercased,
     * except keyTermId, whose value ends in upper-case ID; copy the value, not the name, when a
     * key must be matched. The eleven keys line up by name with eleven getters of RequestConfig,
     * with keyOspf beside getOspfInfo and keyAppVer beside getAppVersion.
     */
    public static final class RequestParams {
        public static final String keyAppName = "appName";
        /**
         * String.equals is case-sensitive, so termID and termId are two different strings.
         */
        public static final String keyTermId = "termID";
        public static final String keyOspf = "ospf";
        public static final String keyAppVer = "appVer";
        public static final String keyNetType = "netType";
        public static final String keyLocale = "locale";
        public static final String keyToken = "token";
        public static final String keyBrand = "brand";
        public static final String keyModel = "model";
        public static final String keyTermName = "termName";
        public static final String keyTermMeta = "termMeta";
    }
    
    /**
     * One string per remote method. Each value is its constant's name with the api prefix dropped
     * and the next letter lowercased, as apiGetWebToken gives getWebToken, so a new entry can be
     * derived the same way.
     */
    public static final class ApiMethods {
        /**
         * Several names differ by one letter or a prefix: removeDeviceUsers, removeDeviceUser and
         * batchRemoveDeviceUser are three distinct strings, as are addDeviceUsers, addDeviceUser
         * and batchAddDeviceUser, so pick the exact constant rather than a look-alike.
         */
        public static final String apiRemoveDeviceUsers = "removeDeviceUsers";
        public static final String apiBatchAddDeviceUser = "batchAddDeviceUser";
        public static final String apiBatchRemoveDeviceUser = "batchRemoveDeviceUser";
        public static final String apiTransferDeviceOwnership = "transferDeviceOwnership";
        public static final String apiAbandonDeviceUserRole = "abandonDeviceUserRole";
        /**
         * unbindDevice, unbindDeviceWithFeatureInfo and unbindDeviceListWithFeatureInfo are
         * likewise separate values, and only the last contains List.
         */
        public static final String apiUnbindDevice = "unbindDevice";
        public static final String apiUnbindDeviceWithFeatureInfo = "unbindDeviceWithFeatureInfo";
        public static final String apiUnbindDeviceListWithFeatureInfo = "unbindDeviceListWithFeatureInfo";
        public static final String apiCheckDeviceToken = "checkDeviceToken";
        public static final String apiGetWebToken = "getWebToken";
        public static final String apiGetDeviceConfigInfo = "getDeviceConfigInfo";
        public static final String apiBatchGetDeviceUserNumberLimit = "batchGetDeviceUserNumberLimit";
        public static final String apiPassthrough = "passthrough";
        public static final String apiPostPushInfo = "postPushInfo";
        public static final String apiSubscribeMsg = "subscribeMsg";
        public static final String apiSetBadge = "setBadge";
        public static final String apiGetSubscribeMsgType = "getSubscribeMsgType";
        public static final String apiGetAppNotificationByPage = "getAppNotificationByPage";
        public static final String apiDelAppNotificationById = "delAppNotificationById";
        /**
         * delAppNotification is a prefix of delAppNotificationById, so a match by startsWith
         * rather than equals would confuse the two.
         */
        public static final String apiDelAppNotification = "delAppNotification";
        public static final String apiUnsubscribeNotification = "unsubscribeNotification";
        public static final String apiGetNewestAppVersion = "getNewestAppVersion";
        public static final String apiGetAppVersions = "getAppVersions";
        public static final String apiGetNotice = "getNotice";
        public static final String apiGetWebServiceInfo = "getWebServiceInfo";
        public static final String apiGetIntlFwList = "getIntlFwList";
        public static final String apiHelloCloud = "helloCloud";
        public static final String apiGetIntlFwVersions = "getIntlFwVersions";
        public static final String apiRegister = "register";
        public static final String apiLaunchDeviceShare = "launchDeviceShare";
        public static final String apiResendRegEmail = "resendRegEmail";
        public static final String apiHandleDeviceShare = "handleDeviceShare";
        public static final String apiLogin = "login";
        public static final String apiGetDeviceShareListByPage = "getDeviceShareListByPage";
        public static final String apiRefreshToken = "refreshToken";
        public static final String apiGetShareBlackListByPage = "getShareBlackListByPage";
        public static final String apiLogout = "logout";
        public static final String apiAddShareBlackList = "addShareBlackList";
        public static final String apiGetCloudAccountStatus = "getCloudAccountStatus";
        public static final String apiRemoveShareBlackList = "removeShareBlackList";
        public static final String apiGetResetPasswordEmail = "getResetPasswordEmail";
        public static final String apiGetTransferDeviceOwnershipVC = "getTransferDeviceOwnershipVC";
        public static final String apiModifyCloudPassword = "modifyCloudPassword";
        public static final String apiGetAppServiceUrl = "getAppServiceUrl";
        public static final String apiUpdateAccountInfo = "updateAccountInfo";
        public static final String apiUploadServiceStatusInfo = "uploadServiceStatusInfo";
        public static final String apiGetAccountInfo = "getAccountInfo";
        public static final String apiSetAccountSubscription = "setAccountSubscription";
        public static final String apiChangeEmail = "changeEmail";
        public static final String apiGetAccountSubscription = "getAccountSubscription";
        public static final String apiCheckPassword = "checkPassword";
        public static final String apiGetTopicSubscription = "getTopicSubscription";
        public static final String apiUpdateTopicSubscription = "updateTopicSubscription";
        public static final String apiGetAppConfigInfo = "getAppConfigInfo";
        public static final String apiGetDeviceList = "getDeviceList";
        /**
         * getDeviceList and getDeviceListByPage are separate values; the ByPage suffix also ends
         * three other names here: getAppNotificationByPage, getDeviceShareListByPage and
         * getShareBlackListByPage.
         */
        public static final String apiGetDeviceListByPage = "getDeviceListByPage";
        public static final String apiGetDeviceInfo = "getDeviceInfo";
        public static final String apiGetDeviceFeatureInfo = "getDeviceFeatureInfo";
        public static final String apiGetDeviceOwnerInfo = "getDeviceOwnerInfo";
        public static final String apiGetDeviceUserInfo = "getDeviceUserInfo";
        public static final String apiSetAlias = "setAlias";
        public static final String apiAddDeviceUser = "addDeviceUser";
        public static final String apiRemoveDeviceUser = "removeDeviceUser";
        public static final String apiAddDeviceUsers = "addDeviceUsers";
    }
}
