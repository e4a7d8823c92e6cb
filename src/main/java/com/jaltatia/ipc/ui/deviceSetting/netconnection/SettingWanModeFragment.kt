/*
 * Shows a device's WAN settings and lets the user edit them: operating mode (router or AP) and, in
 * router mode, connection type (dynamic IP, static IP or PPPoE). onCreateView runs initData,
 * initView and observeViewModel in that order, because the views need viewModel and
 * isRemoteDevice, and the first request needs deviceBean and listType. Each wanInfoEvent picks
 * which detail block is visible and fills it. Mode and type are picked on another screen, and the
 * picks come back through onActivityResult into the view model. hasChanged is set by
 * onActivityResult and by the global layout listener, and updateSaveEnabled reads it. saveSettings
 * copies field text into viewModel.wanInfo before calling saveWanInfo, and saveResultEvent then
 * decides where to navigate.
 */
package com.jaltatia.ipc.ui.deviceSetting.netconnection

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo
import com.jaltatia.ipc.bean.WanMode
import com.jaltatia.ipc.bean.WanType
import com.jaltatia.ipc.common.TPSettingEditText
import com.jaltatia.ipc.foundation.dialog.TipsDialog
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity
import com.jaltatia.ipc.ui.deviceSetting.netconnection.viewmodel.SettingWanModeViewModel
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView
import com.jaltatia.ipc.ui.main.MainActivity
import com.jaltatia.ipc.util.ChartUtils
import com.jaltatia.vigi.R

/**
 * Hosted only by DeviceSettingModifyActivity, because initData casts the host activity to that
 * type.
 */
class SettingWanModeFragment : BaseModifyDeviceSettingInfoFragment() {

    private lateinit var rootView: View

    private lateinit var viewModel: SettingWanModeViewModel
    /**
     * True when the app context reports the device is not local pass type. It disables every item
     * and keeps the save button disabled in updateSaveEnabled.
     */
    private var isRemoteDevice = false

    private lateinit var operationModeItem: SettingItemView
    private lateinit var connectionTypeItem: SettingItemView

    private lateinit var layoutAp: View
    private lateinit var layoutRouter: View
    private lateinit var divider: View
    // Dynamic ip settings
    private lateinit var layoutDynamic: LinearLayout
    private lateinit var ipAddressItem: SettingItemView
    private lateinit var subnetMaskItem: SettingItemView
    private lateinit var defaultGatewayItem: SettingItemView
    private lateinit var primaryDnsItem: SettingItemView
    private lateinit var secondaryDnsItem: SettingItemView

    // Static ip settings
    private lateinit var layoutStatic: LinearLayout
    private lateinit var ipAddressEditText: TPSettingEditText
    private lateinit var subnetMaskEditText: TPSettingEditText
    private lateinit var defaultGatewayEditText: TPSettingEditText
    private lateinit var primaryDnsEditText: TPSettingEditText
    private lateinit var secondaryDnsEditText: TPSettingEditText

    // PPPOE settings
    private lateinit var layoutPPPOE: LinearLayout
    private lateinit var ipAddressItemPPPOE: SettingItemView
    private lateinit var usernameEditText: TPSettingEditText
    private lateinit var passwordEditText: TPSettingEditText

    /**
     * Kept in a field so onDestroy can remove the same instance it added.
     */
    private lateinit var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Starts false and is only ever set to true in this class. Reverting an edit therefore does
     * not disable save again.
     */
    private var hasChanged = false

    /**
     * Runs the delayed navigation after a successful save. onDestroy clears it so nothing runs
     * after the fragment is gone.
     */
    private val finishHandler = Handler()

    private fun observeViewModel() {
        // A null info disables save and leaves the layout as it is. The integer mode and wanType
        // are compared with enum ordinals, so a mode equal to WanMode.Router.ordinal is treated as
        // router and any other value as AP.
        viewModel.wanInfoEvent.observe(viewLifecycleOwner, { info ->
            if (info == null) return@observe updateSaveEnabled(null)
            val isRouter = info.mode == WanMode.Router.ordinal
            applyOperationMode(isRouter)
            connectionTypeItem.setRightText(resolveConnectionTypeText(info.wanType))
            // May be null. Each show*Layout method handles null in its own way; for example, the
            // static block stays visible with an "optional" hint.
            val currentWanInfo = viewModel.getWanInfoForType(info.wanType)
            when {
                info.wanType == WanType.PPPOE.ordinal -> { // user must enter username/password if selected pppoe type.
                    showPppoeLayout(currentWanInfo)
                }
                info.wanType == WanType.Static.ordinal -> // user must enter ip/mask/gateway/primary dns for static ip setting.
                    showStaticLayout(currentWanInfo)
                else -> { // no input required for dynamic ip type.
                    showDynamicLayout(currentWanInfo)
                }
            }
            // Runs after the fields are filled, so the static and PPPoE validity checks read the
            // new text.
            updateSaveEnabled(info)

        })
        // Loading is shown with an empty message.
        viewModel.loadingShowEvent.observe(viewLifecycleOwner, { isShow ->
            if (isShow) {
                showLoading("")
            } else {
                dismissLoading()
            }
        })
        viewModel.toastEvent.observe(viewLifecycleOwner, { content ->
            showToast(content)
        })
        // On success, loading stays up for 1000 ms while the success toast shows. If the mode was
        // changed, every activity is closed and MainActivity opens on tab 0; otherwise only the
        // host activity finishes. On failure, loading is dismissed at once and the user stays on
        // this screen.
        viewModel.saveResultEvent.observe(viewLifecycleOwner, { isSuccess ->
            if (isSuccess) {
                showToast(activity, getString(R.string.setting_device_save_success), ContextCompat.getDrawable(activity, R.drawable.icon_success))
                finishHandler.postDelayed({
                    dismissLoading()
                    if (viewModel.isModeChanged()) {
                        IPCApplication.instance.finishAllActivities()
                        MainActivity.startWithTab(activity, 0)
                    } else {
                        activity.finish()
                    }
                }, 1000)
            } else {
                dismissLoading()
                showToast(activity, getString(R.string.setting_device_save_failed), ContextCompat.getDrawable(activity, R.drawable.icon_failed))
            }
        })
        // Issued only after all observers are attached, so the reply drives the handlers above.
        viewModel.requestWanInfo(deviceBean.deviceID, listType)
    }

    private fun initData() {
        activity = getActivity() as DeviceSettingModifyActivity
        deviceBean = activity.getDeviceBean()
        listType = activity.getListType()
        // Scoped to this fragment. It is also registered as a lifecycle observer, which onDestroy
        // undoes.
        viewModel = ViewModelProvider(this).get(SettingWanModeViewModel::class.java)
        lifecycle.addObserver(viewModel)
        isRemoteDevice = !appContext.devIsLocalPasstype(deviceBean.deviceID, listType)
    }

    private fun initView() {
        // Read again here: on re-creation onCreate ran before the activity made its title bar.
        titleBar = activity.getTitleBar()
        titleBar.setCenterTitle(getString(R.string.setting_device_internet_settings))
        titleBar.setLeftImage(R.drawable.titlebar_back_light) { activity.finish() }
        titleBar.setRightText(getString(R.string.common_save)) {
            // A mode change asks for confirmation first. Only button 2 (continue) saves; every
            // button closes the dialog.
            if (viewModel.isModeChanged()) {
                TipsDialog.newInstance(getString(R.string.setting_device_switch_mode_tips), "", false, false)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_continue))
                    .setButtonClickListener { id: Int, dialog: TipsDialog ->
                        if (id == 2) {
                            saveSettings()
                        }
                        dialog.dismiss()
                    }.show(requireFragmentManager(), TAG)
            } else {
                saveSettings()
            }
        }
        operationModeItem = rootView.findViewById(R.id.setting_operation_mode_item)
        // On remote devices every item below is disabled, and updateSaveEnabled never enables
        // save.
        operationModeItem.setItemEnabled(!isRemoteDevice)
        operationModeItem.setOnSettingItemClickListener(object : SettingItemView.OnSettingItemClickListener {
            override fun onItemClick(v: SettingItemView?) {
                val info = viewModel.wanInfo
                // Request code 50 is the one onActivityResult treats as a mode pick. The current
                // mode is passed as the selected index, or 0 when no info has loaded.
                openDeviceSettingWithIndex(50, info?.mode ?: 0)
            }

            override fun onSwitchClick(v: SettingItemView?) {}
        })
        layoutAp = rootView.findViewById(R.id.layout_ap)
        layoutRouter = rootView.findViewById(R.id.layout_router)
        connectionTypeItem = rootView.findViewById(R.id.setting_connection_type_item)
        connectionTypeItem.setItemEnabled(!isRemoteDevice)
        connectionTypeItem.setOnSettingItemClickListener(object : SettingItemView.OnSettingItemClickListener {
            override fun onItemClick(v: SettingItemView?) {
                val info = viewModel.wanInfo
                // The picker index runs opposite to wanType: wanType 2 gives index 0 and wanType 0
                // gives index 2. With no info, 2 - 2 = 0. Request code 56 matches the type branch
                // in onActivityResult.
                openDeviceSettingWithIndex(56, 2 - (info?.wanType ?: 2))
            }

            override fun onSwitchClick(v: SettingItemView?) {}
        })
        divider = rootView.findViewById(R.id.divider)
        layoutDynamic = rootView.findViewById(R.id.layout_dynamic)
        ipAddressItem = rootView.findViewById(R.id.setting_ip_address_item)
        ipAddressItem.setItemEnabled(!isRemoteDevice)
        // Dynamic values are read-only, so the next arrow is hidden and the text is grayed.
        ipAddressItem.setRightNextIconVisible(false)
        ipAddressItem.setRightTextColor(ipAddressItem.resources.getColor(R.color.text_gray))
        subnetMaskItem = rootView.findViewById(R.id.setting_subnet_mask_item)
        subnetMaskItem.setItemEnabled(!isRemoteDevice)
        subnetMaskItem.setRightNextIconVisible(false)
        subnetMaskItem.setRightTextColor(subnetMaskItem.resources.getColor(R.color.text_gray))
        defaultGatewayItem = rootView.findViewById(R.id.setting_default_gateway_item)
        defaultGatewayItem.setItemEnabled(!isRemoteDevice)
        defaultGatewayItem.setRightNextIconVisible(false)
        defaultGatewayItem.setRightTextColor(defaultGatewayItem.resources.getColor(R.color.text_gray))
        primaryDnsItem = rootView.findViewById(R.id.setting_primary_dns_server_item)
        primaryDnsItem.setItemEnabled(!isRemoteDevice)
        primaryDnsItem.setRightNextIconVisible(false)
        primaryDnsItem.setRightTextColor(primaryDnsItem.resources.getColor(R.color.text_gray))
        secondaryDnsItem = rootView.findViewById(R.id.setting_secondary_dns_server_item)
        secondaryDnsItem.setItemEnabled(!isRemoteDevice)
        secondaryDnsItem.setRightNextIconVisible(false)
        secondaryDnsItem.setRightTextColor(secondaryDnsItem.resources.getColor(R.color.text_gray))
        layoutStatic = rootView.findViewById(R.id.layout_static)
        ipAddressEditText = rootView.findViewById(R.id.setting_ip_address_edittext)
        // isStaticInputValid treats a visible under-hint on this field as bad input, so this
        // validator affects whether save can be enabled.
        ipAddressEditText.setValidator { editText, text -> IPCApplication.instance.getAppContext().sanityCheckIP(text) }
        // No text watcher is attached. Edits reach hasChanged and the save button only through
        // this listener, which runs on layout passes rather than on each keystroke.
        mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            viewModel.wanInfo?.let { checkHasChanged(it) }
            updateSaveEnabled(viewModel.wanInfo)
        }
        ipAddressEditText.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
        subnetMaskEditText = rootView.findViewById(R.id.setting_subnet_mask_edittext)
        defaultGatewayEditText = rootView.findViewById(R.id.setting_default_gateway_edittext)
        primaryDnsEditText = rootView.findViewById(R.id.setting_primary_dns_server_edittext)
        secondaryDnsEditText = rootView.findViewById(R.id.setting_secondary_dns_server_edittext)
        layoutPPPOE = rootView.findViewById(R.id.layout_pppoe)
        ipAddressItemPPPOE = rootView.findViewById(R.id.setting_ip_address_item_pppoe)
        ipAddressItemPPPOE.setItemEnabled(!isRemoteDevice)
        ipAddressItemPPPOE.setRightNextIconVisible(false)
        // Same read-only treatment as the dynamic items: in PPPoE mode the address is display
        // only.
        ipAddressItemPPPOE.setRightTextColor(ipAddressItemPPPOE.resources.getColor(R.color.text_gray))
        usernameEditText = rootView.findViewById(R.id.setting_username_edittext)
        passwordEditText = rootView.findViewById(R.id.setting_password_edittext)
    }

    /**
     * Always makes the mode item visible. Router mode shows layoutRouter and hides layoutAp; any
     * other mode does the reverse.
     */
    private fun applyOperationMode(isRouter: Boolean) {
        operationModeItem.setVisibility(View.VISIBLE)
        operationModeItem.setRightText(getString(if (isRouter) R.string.setting_device_operating_mode_router else R.string.setting_device_operating_mode_ap))
        if (isRouter) {
            layoutAp.setVisibility(View.GONE)
            layoutRouter.setVisibility(View.VISIBLE)
        } else {
            layoutAp.setVisibility(View.VISIBLE)
            layoutRouter.setVisibility(View.GONE)
        }
    }

    /**
     * The other two blocks are hidden first, so only one connection-type block is ever visible.
     */
    private fun showDynamicLayout(networkInfo: DeviceWifiNvrNetworkInfo?) {
        layoutPPPOE.setVisibility(View.GONE)
        layoutStatic.setVisibility(View.GONE)
        if (networkInfo != null) {
            // Passing false shows the divider above the detail fields.
            setConnectionTypeEnabled(false)
            layoutDynamic.setVisibility(View.VISIBLE)
            ipAddressItem.setRightText(networkInfo.ip)
            subnetMaskItem.setRightText(networkInfo.mask)
            defaultGatewayItem.setRightText(networkInfo.gateWay)
            primaryDnsItem.setRightText(networkInfo.firstDns)
            secondaryDnsItem.setRightText(networkInfo.secondDns)
        } else {
            // With no info the detail block is hidden, and the divider with it.
            setConnectionTypeEnabled(true)
            layoutDynamic.setVisibility(View.GONE)
        }
    }

    /**
     * Unlike the dynamic case, the static block and divider stay visible even when no info exists,
     * so the user can type a new configuration.
     */
    private fun showStaticLayout(networkInfo: DeviceWifiNvrNetworkInfo?) {
        layoutPPPOE.setVisibility(View.GONE)
        layoutDynamic.setVisibility(View.GONE)
        layoutStatic.setVisibility(View.VISIBLE)
        setConnectionTypeEnabled(false)
        if (networkInfo != null) {
            ipAddressEditText.setText(networkInfo.ip)
            subnetMaskEditText.setText(networkInfo.mask)
            defaultGatewayEditText.setText(networkInfo.gateWay)
            primaryDnsEditText.setText(networkInfo.firstDns)
            secondaryDnsEditText.setText(networkInfo.secondDns)
            // With loaded info the hint is the field's label; without info it marks the field as
            // optional.
            secondaryDnsEditText.setHintText(getString(R.string.setting_device_secondary_dns_server))
        } else {
            secondaryDnsEditText.setHintText(getString(R.string.setting_device_optional))
        }
    }

    /**
     * Fields stay as they were when info is null; only the visibility of the blocks changes.
     */
    private fun showPppoeLayout(networkInfo: DeviceWifiNvrNetworkInfo?) {
        layoutDynamic.setVisibility(View.GONE)
        layoutStatic.setVisibility(View.GONE)
        layoutPPPOE.setVisibility(View.VISIBLE)
        setConnectionTypeEnabled(false)
        if (networkInfo != null) {
            ipAddressItemPPPOE.setRightText(networkInfo.ip)
            usernameEditText.setText(networkInfo.name)
            passwordEditText.setText(networkInfo.password)
            // A code equal to PASSWORD_ERROR_CODE puts an alert under the password field. Any
            // other nonzero code clears that hint and shows a failure toast instead. Code 0 only
            // clears the hint.
            if (networkInfo.code == PASSWORD_ERROR_CODE) {
                passwordEditText.showAlert(getString(R.string.password_format_error_tip), R.color.white)
            } else {
                passwordEditText.hideUnderHint()
                if (networkInfo.code != 0) {
                    showToast(activity, getString(R.string.setting_device_network_error_tips), ContextCompat.getDrawable(activity, R.drawable.icon_failed))
                }
            }
        }
    }

    /**
     * Compares the field text with the last loaded info for the current type. Dynamic type has no
     * editable fields, so there only onActivityResult can set hasChanged.
     */
    private fun checkHasChanged(info: DeviceWifiNvrNetworkInfo) {
        if (info.wanType == WanType.Static.ordinal) {
            // The secondary DNS is optional, but editing only that field still sets hasChanged.
            if (!TextUtils.equals(ipAddressEditText.text, info.ip) || !TextUtils.equals(subnetMaskEditText.text, info.mask) || !TextUtils.equals(defaultGatewayEditText.text, info.gateWay) || !TextUtils.equals(primaryDnsEditText.text, info.firstDns) || !TextUtils.equals(secondaryDnsEditText.text, info.secondDns)) {
                hasChanged = true
            }
        } else if (info.wanType == WanType.PPPOE.ordinal) {
            if (!TextUtils.equals(usernameEditText.text, info.name) || !TextUtils.equals(passwordEditText.text, info.password)) {
                hasChanged = true
            }
        }
    }

    /**
     * A true argument hides the divider and false shows it. In this class only the no-info dynamic
     * case passes true.
     */
    private fun setConnectionTypeEnabled(only: Boolean) {
        ChartUtils.setVisible(divider, !only)
    }

    private fun updateSaveEnabled(info: DeviceWifiNvrNetworkInfo?) {
        // Checks run in order, and the first match wins. For example, a remote device stays
        // disabled even after edits. AP mode enables save whatever the wanType. Router with
        // dynamic enables it. Static and PPPoE depend on their field checks. Any other wanType
        // leaves the button as it was.
        if (info == null || isRemoteDevice || !hasChanged) {
            setTitleBarSaveEnabled(false)
        } else if (info.mode == WanMode.AP.ordinal) {
            setTitleBarSaveEnabled(true)
        } else if (info.wanType == WanType.Dynamic.ordinal) {
            setTitleBarSaveEnabled(true)
        } else if (info.wanType == WanType.Static.ordinal) {
            setTitleBarSaveEnabled(isStaticInputValid())
        } else if (info.wanType == WanType.PPPOE.ordinal) {
            setTitleBarSaveEnabled(isPppoeInputValid())
        }
    }

    private fun isPppoeInputValid(): Boolean {
        // Only emptiness is checked here; no format check is done.
        return !TextUtils.isEmpty(usernameEditText.text) && !TextUtils.isEmpty(passwordEditText.text)
    }

    /**
     * Secondary DNS is not required. Mask, gateway and primary DNS are checked only for emptiness.
     * The IP must also have no visible under-hint from its validator.
     */
    private fun isStaticInputValid(): Boolean {
        return (!TextUtils.isEmpty(ipAddressEditText.text)
            && ipAddressEditText.underHintTv.visibility != View.VISIBLE
            && !TextUtils.isEmpty(subnetMaskEditText.text)
            && !TextUtils.isEmpty(defaultGatewayEditText.text)
            && !TextUtils.isEmpty(primaryDnsEditText.text))
    }

    private fun setTitleBarSaveEnabled(enable: Boolean) {
        // The color follows the enabled state: black when enabled, gray when disabled.
        titleBar.setRightTextEnable(enable)
        titleBar.setRightTextColor(if (enable) Color.BLACK else Color.GRAY)
    }

    private fun resolveConnectionTypeText(wanType: Int): String {
        return when {
            // Any wanType other than PPPoE or Static is labeled dynamic IP, matching the else
            // branch in observeViewModel.
            wanType == WanType.PPPOE.ordinal -> getString(R.string.setting_device_connection_type_pppoe)
            wanType == WanType.Static.ordinal -> getString(R.string.setting_device_connection_type_static_ip)
            else -> getString(R.string.setting_device_connection_type_dynamic_ip)
        }
    }

    private fun saveSettings() {
        // Does nothing when wanInfo is null, so saveWanInfo is not called then. The fields are
        // written into the view model's object in place, and a null text becomes an empty string.
        viewModel.wanInfo?.run {
            when {
                wanType == WanType.PPPOE.ordinal -> { // user must enter username/password if selected pppoe type.
                    name = usernameEditText.text ?: ""
                    password = passwordEditText.text ?: ""
                }
                wanType == WanType.Static.ordinal -> {
                    ip = ipAddressEditText.text ?: ""
                    mask = subnetMaskEditText.text ?: ""
                    gateWay = defaultGatewayEditText.text ?: ""
                    firstDns = primaryDnsEditText.text ?: ""
                    secondDns = secondaryDnsEditText.text ?: ""

                }
            }
            viewModel.saveWanInfo()
        }
    }

    override fun handleBackPressed(): Boolean {
        // An enabled save button is treated as a sign of unsaved changes. The dialog consumes
        // back: button 1 closes it, and any other button finishes the activity without saving.
        return if (titleBar.rightText.isEnabled) {
            TipsDialog.newInstance(getString(R.string.preview_cruise_no_save_patrol), "", true, true)
                .setButtonText(1, resources.getString(R.string.common_cancel))
                .setButtonText(2, resources.getString(R.string.common_confirm))
                .setButtonClickListener { id: Int, dialog: TipsDialog ->
                    when (id) {
                        1 -> dialog.dismiss()
                        else -> {
                            activity.finish()
                            dialog.dismiss()
                        }
                    }
                }.show(childFragmentManager, null)
            true
        } else {
            super.handleBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 1 with data counts. select_index defaults to 0 when missing. hasChanged
        // is set even if the user picks the value already in use.
        if (resultCode == 1 && requestCode == 50 && data != null) {
            hasChanged = true
            val selectIndex = data.getIntExtra("select_index", 0)
            viewModel.setWanMode(selectIndex)
        } else if (resultCode == 1 && requestCode == 56 && data != null) {
            hasChanged = true
            val selectIndex = data.getIntExtra("select_index", 0)
            viewModel.setWanType(selectIndex)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_wan_mode_setting, container, false)
        initData()
        initView()
        observeViewModel()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending post-save navigation, so it cannot act on a finished activity.
        finishHandler.removeCallbacksAndMessages(null)
        lifecycle.removeObserver(viewModel)
        // Removes the same instance added in initView, so the listener no longer calls back into
        // this fragment.
        ipAddressEditText.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    companion object {
        /**
         * Compared with networkInfo.code in showPppoeLayout; a match shows the password alert
         * instead of the generic error toast.
         */
        const val PASSWORD_ERROR_CODE = 8
    }
}
