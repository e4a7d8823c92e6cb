package com.jaltatia.ipc.util;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.FaqsParamBean;
import com.jaltatia.ipc.bean.FeedbackDeviceBean;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Builds the parameters handed to the feedback web page.
 */
public class FeedbackUtils {
    private FeedbackUtils() {
    }

    public static FaqsParamBean buildFaqsParams(Context context, String deviceModel, List<FeedbackDeviceBean> devices) {
        return new FaqsParamBean(DeviceUtils.getAppVersionName(context), DeviceUtils.getDeviceModel(),
                DeviceUtils.getOsVersion(), LocaleUtils.getLanguageCode(Locale.getDefault()), deviceModel, devices);
    }

    /** The parameters as JSON, Base64 encoded for the page's URL (no padding or line breaks). */
    public static String encodeFaqsParams(FaqsParamBean params) {
        byte[] json = new Gson().toJson(params).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
