/*
 * Hosts the album screens for one device and list type, first an album-set fragment and then a
 * delete fragment that can be swapped in. onCreate reads the device id and list type from the
 * launch intent and then shows the album-set fragment. The public paramBeans list and position
 * give the hosted fragments state they can share. onDestroy releases the ThumbDownloadManager
 * obtained for the same device id and list type pair, which is the pair the adapters use.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class CameraDisplayAlbumActivity extends BaseActivity {

    private long deviceId;
    private int listType;

    public ArrayList<ParamBean> paramBeans;
    public int position;

    private void initParams() {
        // A missing extra falls back to -1, so a launch that bypasses start and startFromFragment
        // yields deviceId -1 and listType -1.
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", -1);

        paramBeans = new ArrayList<>();
        position = 0;
    }

    private void initContent() {
        showAlbumSetFragment();
    }

    public static void start(Activity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, CameraDisplayAlbumActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    public static void startFromFragment(BaseFragment fragment, long deviceId, int listType) {
        Intent intent = new Intent(fragment.getActivity(), CameraDisplayAlbumActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        // Request code 1801 routes the result to the calling fragment's onActivityResult, whereas
        // start gives the caller no result.
        fragment.startActivityForResult(intent, 1801);
    }

    public long getAlbumDeviceId() {
        return deviceId;
    }

    public int getListType() {
        return listType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Params are read before the content is shown, so deviceId and listType are already set
        // when the album-set fragment is attached.
        initParams();
        setContentView(R.layout.activity_camera_display_album);
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is looked up by the same pair that was read in onCreate, so deviceId and
        // listType must not change in between.
        ThumbDownloadManager.obtain(deviceId, listType).release();
    }

    public void showDelFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        CameraDisplayDelFragment fragment = (CameraDisplayDelFragment) fragmentManager.findFragmentByTag(CameraDisplayDelFragment.TAG);
        if (fragment == null) {
            fragment = CameraDisplayDelFragment.newInstance();
        }
        // An existing tagged instance is reused, and adding it to the back stack lets Back return
        // to the album-set fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, CameraDisplayDelFragment.TAG).addToBackStack(CameraDisplayDelFragment.TAG).commit();
    }

    public void showAlbumSetFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        CameraDisplayAlbumSetFragment fragment = (CameraDisplayAlbumSetFragment) fragmentManager.findFragmentByTag(CameraDisplayAlbumSetFragment.TAG);
        if (fragment == null) {
            fragment = CameraDisplayAlbumSetFragment.newInstance();
        }
        // No back-stack entry is added, so this fragment acts as the base screen of the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, CameraDisplayAlbumSetFragment.TAG).commit();
    }

}
