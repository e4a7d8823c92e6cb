/*
 * Shows the device list screen. It inflates its layout, wires the add, search and more icons, and
 * places a DeviceListItemFragment in its container. While the view exists, it listens to two
 * SiteDataManager subjects and opens the live preview for a device that was tapped or matched by
 * QR code. These subscriptions share one CompositeDisposable, which onDestroyView clears. Adding a
 * device passes a camera permission check before the QR code screen opens.
 */
package com.jaltatia.ipc.feature.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.bean.VideoConfigureBean
import com.jaltatia.ipc.common.BaseFragment
import com.jaltatia.ipc.feature.device.model.SiteDataManager
import com.jaltatia.ipc.feature.device.popupwindow.MoreMenuPopupWindow
import com.jaltatia.ipc.ui.devicelist.DeviceListSearchActivity
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity
import com.jaltatia.ipc.ui.preview.PreviewActivity
import com.jaltatia.ipc.util.PermissionUtils
import com.jaltatia.vigi.R
import io.reactivex.disposables.CompositeDisposable

class DeviceMyFragment : BaseFragment() {

    private lateinit var addIcon: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var moreIcon: ImageView
    /**
     * Holds the subject subscriptions. clear() disposes them but, unlike dispose(), leaves the
     * container usable, so a recreated view can subscribe again.
     */
    private val disposables = CompositeDisposable()

    private var permissionListener =
        object : PermissionUtils.PermissionCallback {
            override fun onPermissionGranted(permissions: List<String>) {
                // CAMERA is checked directly rather than read from the granted list, so the QR
                // code screen opens only once the camera is allowed.
                if (PermissionUtils.hasPermissions(
                        requireContext(),
                        android.Manifest.permission.CAMERA
                    )
                ) {
                    startQrCodeActivity()
                }
            }

            override fun onPermissionDenied(
                permissions: List<String>,
                showRationale: Boolean
            ) {
                // Denial always leads to the settings dialog; showRationale is not consulted.
                showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera))
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.device_my_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        showDeviceListFragment()
        // A tapped device, or the device of a scanned QR code, opens its live view.
        disposables.add(SiteDataManager.deviceClickSubject.subscribe { startPreview(it) })
        // Only the first device in curDeviceList whose qrCode equals the scanned code is opened;
        // with no match nothing happens.
        disposables.add(SiteDataManager.qrCodeSubject.subscribe { qrCode ->
            SiteDataManager.curDeviceList.firstOrNull { it.qrCode == qrCode }?.let { startPreview(it) }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the subjects from calling startPreview after the view is gone, and
        // keeps each view recreation from stacking another subscription.
        disposables.clear()
    }

    private fun startPreview(device: DeviceBean) {
        // One-element arrays pair this device's ID with its channel ID, so the preview gets
        // exactly one entry.
        PreviewActivity.startPreviewFromFragment(this, longArrayOf(device.deviceID), intArrayOf(device.channelID),
            device.listType, 0, VideoConfigureBean())
    }

    fun initView(view: View) {
        addIcon = view.findViewById(R.id.device_add_icon)
        addIcon.setOnClickListener {
            // Without the permission, the request runs through permissionListener, which opens the
            // QR code screen on grant; with it, the screen opens at once.
            if (!PermissionUtils.hasFragmentPermissions(this, android.Manifest.permission.CAMERA)) {
                PermissionUtils.requestPermissionsWithRationale(
                    this,
                    R.string.permission_tip_apply_access_camera,
                    permissionListener,
                    android.Manifest.permission.CAMERA
                )
            } else {
                startQrCodeActivity()
            }
        }
        searchIcon = view.findViewById(R.id.search_icon)
        searchIcon.setOnClickListener { DeviceListSearchActivity.start(activity, 0) }
        moreIcon = view.findViewById(R.id.device_more_icon)
        moreIcon.setOnClickListener {
            showMorePopup(
                it
            )
        }
    }

    private fun showDeviceListFragment() {
        //构建参数
        val bundle = Bundle()
        bundle.apply {
            putLong(DeviceListItemFragment.getArgumentKey(), -1L)
        }
        //新建fragment参数
        val fragment = DeviceListItemFragment().apply {
            arguments = bundle
        }
        // replace drops any fragment already in the container. commitAllowingStateLoss runs even
        // after state was saved, but the change is lost if that saved state is restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    private fun showMorePopup(view: View) {
        // A null context, as when the fragment is detached, skips the popup.
        context?.let {
            val popupWindow = MoreMenuPopupWindow(it, 0)
            // The negative offsets shift the popup 156 dp left and 6 dp up from its default place
            // below the anchor icon.
            popupWindow.showAsDropDown(
                view,
                DeviceUtils.dpToPx(-156, view.context),
                DeviceUtils.dpToPx(-6, view.context)
            )
        }
    }

    private fun startQrCodeActivity() {
        DeviceAddByQrcodeActivity.launchFromActivity(activity, 0)
    }

}
