// Stand-in for Android-skin-support (skin.support:skin-support, not served): resource-id checks
// shared by the skinnable views.
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** Ids of the app's own resources (package 0x7f) are skinnable; anything else counts as none. */
    public static int checkResourceId(int resId) {
        final int appResId = 0x7f000000;
        return (resId & 0xff000000) == appResId ? resId : INVALID_ID;
    }

    public abstract void applySkin();
}
