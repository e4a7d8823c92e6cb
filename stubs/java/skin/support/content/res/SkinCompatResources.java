// Stand-in for Android-skin-support (skin.support:skin-support, not served): the skin currently
// in use. No skin package is loaded here, so the app's default skin is always the one in use.
package skin.support.content.res;

import android.content.Context;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private String skinName = "";

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** A colour of the skin in use: with the default skin, the app's own colour. */
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }

    public boolean isDefaultSkin() {
        return skinName.isEmpty();
    }
}
