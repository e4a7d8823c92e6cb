/*
 * Full-screen pager over a list of pictures passed in the intent, where the user swipes between
 * them, toggles the controls and deletes the shown picture on the device. initData reads the
 * extras, builds one fragment per picture and registers both an app event handler and a
 * ThumbDownloadManager listener; initViews then wires the pager and buttons. Deleting sends a
 * request and keeps its id, and the matching event either finishes with a result naming the
 * deleted position or shows a failure toast. Download results from the manager update the matching
 * picture and refresh the pager when it is on screen. onDestroy undoes both registrations.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import com.jaltatia.ipc.app.IPCApplication;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomDialogCallback;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.ViewHelper;
import com.jaltatia.ipc.ui.message.MessageRefreshListener;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ThumbPreviewActivity extends BaseActivity implements MessageRefreshListener, ThumbDownloadManager.PhotoDeleteListener {

    private final String TAG = ThumbPreviewActivity.class.getSimpleName();
    private static final String EXTRA_PIC_INFO = "extra_pic_info";
    private static final String EXTRA_POSITION = "extra_position";

    private RtlViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<ParamBean> picList;
    private int currentPosition;
    private ImageView backIv;
    private ImageView deleteIv;

    private int listType;
    private long deviceId;
    private int deleteRequestId;

    /**
     * The calling fragment receives the outcome through its activity result under request code
     * 1805.
     */
    public static void start(BaseFragment context, ArrayList<ParamBean> picInfoList, long deviceId, int listType, int startPosition) {
        Intent intent = new Intent(context.getActivity(), ThumbPreviewActivity.class);
        intent.putExtra(EXTRA_PIC_INFO, picInfoList);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra(EXTRA_POSITION, startPosition);
        context.startActivityForResult(intent, 1805);
    }

    /**
     * The extra carries the pager position, not the device picture index, so the caller must map
     * it back to its own list.
     */
    private void returnDeleteResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_delete_photo_index", currentPosition);
        setResult(1, intent);
        finish();
    }

    /**
     * param0 0 counts as success and closes the screen; any other value keeps it open with a
     * toast.
     */
    private void onDeleteEvent(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            returnDeleteResult();
        } else {
            showWarningToast(getString(R.string.camera_display_del_photo_fail));
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == deleteRequestId) {
                onDeleteEvent(event);
            }
        }
    };

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            onBackPressed();
        } else if (id == R.id.delete_iv) {
            showDeleteDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews because the adapter reads fragments and the pager
        // selects currentPosition.
        initData();
        setContentView(R.layout.activity_thumb_preview);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
        try {
            // Failures while unregistering are only logged so that destroying the activity cannot
            // crash.
            ThumbDownloadManager.obtain(deviceId, listType).unregisterListener(this);
        } catch (Exception e) {
            Logger.d(TAG, "observable has been unregistered");
        }
    }

    @Override
    public void onDataChanged() {
        // Toggles the back and delete buttons together
        boolean originVisibility = (backIv.getVisibility() == View.VISIBLE);
        // The back button's state decides for both: if it was visible both become GONE, otherwise
        // both become VISIBLE.
        ViewUtils.setVisibilities(originVisibility ? View.GONE : View.VISIBLE, deleteIv, backIv);
    }

    @Override
    public void onPhotoDeleted(IPCAppEvent.AppEvent msg, int index) {
        for (int i = 0; i < picList.size(); i++) {
            ParamBean picInfo = picList.get(i);
            if (index == picInfo.getIParam0()) {
                switch (msg.param0) {
                    case 5:
                        picInfo.setStrParam0(new String(msg.buffer));
                        break;
                    case 6:
                        picInfo.setIParam1(6);
                        picInfo.setStrParam0("");
                        break;
                }
                // Only the shown page triggers a refresh; because getItemPosition returns
                // POSITION_NONE, notifyDataSetChanged rebuilds the pages instead of keeping them.
                if (i == currentPosition) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void initData() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        picList = getIntent().getParcelableArrayListExtra(EXTRA_PIC_INFO);

        fragments = new ArrayList<>();
        // fragments lines up with picList by position, which deletePhoto and onPhotoDeleted rely
        // on.
        for (ParamBean picInfo : picList) {
            ImagePreviewFragment imagePreviewFragment = ThumbPreviewFragment.newInstance(picInfo);
            imagePreviewFragment.setSingleTapListener(this);
            fragments.add(imagePreviewFragment);
        }
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);

        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);
        // Creates the shared manager for this device and list type if none exists yet.
        ThumbDownloadManager.obtain(deviceId, listType).registerListener(this);
    }

    private void initButtons() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        deleteIv = (ImageView) findViewById(R.id.delete_iv);
        ViewUtils.setOnClickListeners(this, backIv, deleteIv);
    }

    private void initViews() {
        initViewPager();
        initButtons();
    }

    private void initViewPager() {
        viewPager = (RtlViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Reporting every page as changed lets notifyDataSetChanged redraw a picture whose
                // download has just finished.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition drives which picture is deleted and which index is returned to
                // the caller.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Sends a one-element array holding the current picture's iParam0. A negative request id means
     * nothing was sent, so only the failure toast appears; otherwise the loading dialog waits for
     * appEventHandler.
     */
    private void deletePhoto() {
        int[] picIndex = new int[1];
        picIndex[0] = picList.get(currentPosition).getIParam0();
        deleteRequestId = IPCApplication.instance.getAppContext().devReqDelSaverPicInfo(deviceId, listType, picIndex);
        if (deleteRequestId < 0) {
            showWarningToast(getString(R.string.camera_display_del_photo_fail));
        } else {
            showLoadingDialog(getString(R.string.camera_display_del_photoing));
        }
    }

    /**
     * Both buttons dismiss the dialog; only the delete button sends the request first.
     */
    private void showDeleteDialog() {
        final CustomLayoutDialog layoutDialog = CustomLayoutDialog.newInstance();
        layoutDialog.setLayoutResId(R.layout.dialog_display_del_photo)
                .setViewListener(new CustomDialogCallback() {
                    @Override
                    public void onBind(ViewHelper helper, BaseCustomLayoutDialog dialog) {
                        helper.setViewOnClickListener(R.id.del_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deletePhoto();
                                layoutDialog.dismiss();
                            }
                        });
                        helper.setViewOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layoutDialog.dismiss();
                            }
                        });
                    }
                }).setDimAmount(0.3f).setShowBottom(true)
                .showDialog(getSupportFragmentManager());

    }
}
