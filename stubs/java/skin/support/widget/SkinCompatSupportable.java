// Stand-in for Android-skin-support (skin.support:skin-support, not served): a view that re-reads
// its skinnable resources when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
