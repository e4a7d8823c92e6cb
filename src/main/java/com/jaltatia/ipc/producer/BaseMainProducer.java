/*
 * Builds and manages the main screen's bottom tab bar. getInstance lazily creates one shared
 * MainProducer, which keeps the Context from the first call. initTab runs over parallel config
 * arrays (slot, name, active icon, inactive icon) and derives each view id from the tab name. It
 * fills mTabs with TabItem objects, shows each tab layout and makes the activity its click
 * handler. getTabs returns filled entries only after initTab has run with a MainActivity.
 * buildFragment and getTabFragmentString map a tab index to a fragment and a tag.
 */
package com.jaltatia.ipc.producer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.ipc.feature.device.DeviceHostFragment;
import com.jaltatia.ipc.feature.message.MessageHostFragment;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.MineFragment;
import com.jaltatia.vigi.R;

public class BaseMainProducer {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object; later calls ignore their context argument.
     */
    private static volatile MainProducer INSTANCE = null;
    private Context mContext;

    protected static final String PACKAGE_NAME = "com.jaltatia.ipc";
    /**
     * Sizes mTabs; initTab fills only the slots listed in CONFIG_TAB (0 to 2), so slots 3 and 4
     * stay null.
     */
    private final static int TAB_NUM = 5;

    /**
     * Index i of this array, CONFIG_STAB and both drawable arrays describes the same tab; the
     * value here is the mTabs slot that tab goes into.
     */
    private final int[] CONFIG_TAB = new int[]{0, 1, 2};
    private final String[] CONFIG_STAB = new String[]{"device_list", "message", "mine"};
    private final int[] CONFIG_ACTIVE_DRAWABLE = new int[]{
            R.drawable.main_tab_device_list_active,
            R.drawable.main_tab_message_active,
            R.drawable.main_tab_mine_active
    };
    private final int[] CONFIG_INACTIVE_DRAWABLE = new int[]{
            R.drawable.main_tab_device_list_inactive,
            R.drawable.main_tab_message_inactive,
            R.drawable.main_tab_mine_inactive
    };

    protected TabItem[] mTabs = new TabItem[TAB_NUM];


    protected BaseMainProducer(Context context) {
        mContext = context;
    }


    /**
     * Builds a name such as "main_tab_message_active" and looks it up as a drawable in the app
     * package; getIdentifier returns 0 when no such resource exists.
     */
    private int getDrawableResource(String name, boolean isActive) {
        StringBuilder builder = new StringBuilder("main_tab_").append(name).append(!isActive ? "_inactive" : "_active");
        return mContext.getResources().getIdentifier(builder.toString(), "drawable", mContext.getPackageName());
    }

    public static MainProducer getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (BaseMainProducer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MainProducer(context);
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Composes a view id name from the tab name and the widget kind, e.g. "mine" with TextView
     * gives "main_activity_tab_mine_tv". The match is on the exact simple class name, so any other
     * class, including ViewGroup, gets the "_layout" suffix.
     */
    private int getViewId(String name, Class<?> clazz) {
        StringBuilder builder = new StringBuilder("main_activity_tab_").append(name);
        if (clazz.getSimpleName().equals("ImageView")) {
            builder.append("_iv");
        } else if (clazz.getSimpleName().equals("TextView")) {
            builder.append("_tv");
        } else {
            builder.append("_layout");
        }

        return mContext.getResources().getIdentifier(builder.toString(), "id", mContext.getPackageName());
    }

    /**
     * Any index other than 1 or 2, including 0 and out-of-range values, yields the device list
     * fragment.
     */
    public Fragment buildFragment(int tab) {
        switch (tab) {
            case 1:
                return MessageHostFragment.newInstance();
            case 2:
                return MineFragment.newInstance();
            default:
                return DeviceHostFragment.newInstance();
        }
    }

    protected int[] getActiveDrawable() {
        return CONFIG_ACTIVE_DRAWABLE;
    }

    protected String[] getConfigureSTab() {
        return CONFIG_STAB;
    }

    protected int[] getConfigureTab() {
        return CONFIG_TAB;
    }

    protected int[] getInactiveDrawable() {
        return CONFIG_INACTIVE_DRAWABLE;
    }

    /**
     * These tags are separate strings from CONFIG_STAB: tab 0 gives "devicelist", not
     * "device_list". Indexes outside 0 to 2 return null.
     */
    @Nullable
    public String getTabFragmentString(int tab) {
        switch (tab) {
            case 0:
                return "devicelist";
            case 1:
                return "message";
            case 2:
                return "mine";
            default:
                return null;
        }
    }

    public TabItem[] getTabs() {
        return mTabs;
    }

    /**
     * Does nothing unless given a MainActivity. The activity must implement View.OnClickListener,
     * or the cast below throws, and every derived id must exist in its layout, or findViewById
     * returns null and setVisibility throws.
     */
    public void initTab(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            return;
        }

        int[] tabs = getConfigureTab();
        for (int i = 0; i < tabs.length; i++) {
            int mainTab = tabs[i];
            String name = getConfigureSTab()[i];
            // The slot comes from the config value, while the icons are taken by loop position i.
            mTabs[mainTab] = new TabItem(
                    activity,
                    (ImageView) activity.findViewById(getViewId(name, ImageView.class)),
                    (TextView) activity.findViewById(getViewId(name, TextView.class)),
                    getActiveDrawable()[i],
                    getInactiveDrawable()[i]
            );
            ViewGroup vg = (ViewGroup) activity.findViewById(getViewId(name, ViewGroup.class));
            vg.setVisibility(View.VISIBLE);
            vg.setOnClickListener((View.OnClickListener) activity);
        }
    }

    /**
     * Inner class that holds one tab's icon view, label view and two icon resource ids; setActive
     * switches both icon and label colour between the two states.
     */
    public final class TabItem {
        private ImageView mIv;
        private TextView mTv;
        private Context mContext;
        private int mActiveResID;
        private int mInactiveResID;
        private static final int sActiveColorID = R.color.devicelist_tab_active;
        private static final int sInActiveColorID = R.color.text_black_54;

        /**
         * Leaves both resource ids at 0, which setActive then passes to setImageResource.
         */
        public TabItem(Context context, ImageView iv, TextView tv) {
            this.mIv = iv;
            this.mTv = tv;
            this.mContext = context;
        }

        public void setActive(boolean active) {
            ImageView iv = mIv;
            int id = active ? mActiveResID : mInactiveResID;
            iv.setImageResource(id);
            mTv.setTextColor(mContext.getResources().getColor(active ? sActiveColorID : sInActiveColorID));
        }

        public TabItem(Context context, ImageView iv, TextView tv, int activeResID, int inactiveResID) {
            mContext = context;
            mIv = iv;
            mTv = tv;
            mActiveResID = activeResID;
            mInactiveResID = inactiveResID;
            // Only the icon starts in the inactive state; the label colour is not set until
            // setActive is first called.
            iv.setImageResource(inactiveResID);
        }
    }


    /**
     * Delegates with isResponseToBackKey set to false.
     */
    public void triggerRefreshFragmentView(final FragmentActivity activity, String fragmentTag) {
        triggerRefreshFragmentView(activity, fragmentTag, false);
    }

    public void triggerRefreshFragmentView(final FragmentActivity activity, String fragmentTag,
                                           boolean isResponseToBackKey) {
        // Returns silently when no fragment has this tag. A found fragment must have an arguments
        // bundle, or getArguments() returns null and putBoolean throws; the flag stays there for
        // the fragment to read.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            return;
        }
        fragment.getArguments().putBoolean("setting_need_refresh", true);
    }

}
