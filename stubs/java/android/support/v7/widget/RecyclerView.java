// Old support-library class that SmartRefreshLayout 2.0.5 (io.github.scwang90:refresh-layout-kernel,
// built against com.android.support) links to; stand-in on top of its AndroidX successor.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Unlike the support class, there is no Context-only constructor.
     */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
