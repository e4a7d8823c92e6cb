// Old support-library class that SmartRefreshLayout 2.0.5 (io.github.scwang90:refresh-layout-kernel,
// built against com.android.support) links to; stand-in on top of its AndroidX successor.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * Unlike the support class, there is no Context-only constructor.
     */
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
