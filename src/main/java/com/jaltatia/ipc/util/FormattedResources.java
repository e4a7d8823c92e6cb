/*
 * Wraps existing Resources with the same assets, metrics and configuration, and routes formatted
 * getString through DateFormatUtils.format2 instead of the platform formatter.
 */
package com.jaltatia.ipc.util;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;

public class FormattedResources extends Resources {

    public FormattedResources(@NonNull Resources realResources) {
        super(realResources.getAssets(), realResources.getDisplayMetrics(), realResources.getConfiguration());
    }

    @NonNull
    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        // Fetches the raw string first, then formats it with the arguments.
        return DateFormatUtils.format2(getString(id), formatArgs);
    }

    public static boolean supportsFormatting() {
        return true;
    }
}
