// Stand-in for Android-skin-support (skin.support:skin-support, not served): a plain View that
// takes part in skin changes. With only the default skin here, applying a skin keeps the
// resources the view was inflated with.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCompatView extends View implements SkinCompatSupportable {

    public SkinCompatView(Context context) {
        this(context, null);
    }

    public SkinCompatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // This stub only redraws, whereas the library's SkinCompatView re-applies its background
        // from the current skin.
        invalidate();
    }
}
