// Old support-library class that SmartRefreshLayout 2.0.5 (io.github.scwang90:refresh-layout-kernel,
// built against com.android.support) links to; stand-in on top of its AndroidX successor.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Only getColor of the support class is kept.
     */
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
