/*
 * Holds an intent action string, an extra key for a preselected filter, and an integer filter type
 * as interface constants.
 */
package plus;

import androidx.annotation.NonNull;

import annotation.marker.AllTargets;

@AllTargets
public interface PlusConstants {
    @NonNull
    @AllTargets
    String ACTION_MANAGE_APPS = "com.google.android.gms.plus.action.MANAGE_APPS";
    @NonNull
    @AllTargets
    String EXTRA_PRESELECTED_FILTER = "com.google.android.gms.extras.PRESELECTED_FILTER";
    @AllTargets
    int FILTER_TYPE = 2;
}
