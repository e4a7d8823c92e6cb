/*
 * Shows a dialog that lets the user pick a preview grid of 1, 2, 3 or 4 rows and reports the
 * choice on confirm. The chosen row is kept in currentRow. Item clicks and user check changes both
 * set it and then call updateCheckedItems, which checks only the item at index currentRow - 1 in
 * viewList. Callers set the row and listener before show, and onResume applies the row to the
 * items. The window's animation, size, placement and system bars depend on whether the device is
 * in landscape.
 */
package com.jaltatia.ipc.ui.preview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.vigi.R

import kotlin.jvm.JvmStatic

class PreviewChangeScreenFragment :  DialogFragment(), View.OnClickListener {

    /*页面数据*/
    private var currentRow: Int? = 1

    private var listener :ScreenChangeListener? = null
    /**
     * This becomes true in show before super.show runs, so it reads true before the fragment
     * transaction has finished. It goes back to false in onDismiss.
     */
    var isShowing : Boolean? = false
        private set
    /*页面控件*/
    lateinit var rootView: View

    lateinit var closeView: ImageView
    lateinit var oneScreenItem: TPSingleLineItemView
    lateinit var fourScreenItem: TPSingleLineItemView
    lateinit var nineScreenItem: TPSingleLineItemView
    lateinit var sixteenScreenItem: TPSingleLineItemView
    lateinit var confirmBtn: Button
    lateinit var immersionBar : ImmersionBar
    /**
     * The order matters: an item's index plus one is its row number, and updateCheckedItems
     * depends on that mapping.
     */
    private val viewList = arrayListOf<TPSingleLineItemView>()
    /**
     * Gives every caller of getInstance a new fragment, so none keeps the listener or views of a
     * screen that is gone; the caller sets the selected row and listener before each show.
     */
    private object SingletonHolder{
        val instance get() = PreviewChangeScreenFragment()
    }

    interface ScreenChangeListener{
        /**
         * onClick passes the same value for both counts, for example 3 and 3 for the nine-screen
         * grid.
         */
        fun onScreenCountChanged(rowCount:Int, columCount : Int)
    }

    companion object{
        @JvmStatic
        fun getInstance() = SingletonHolder.instance
    }
    @SuppressLint("ResourceAsColor")
    private fun initView() {
        closeView = rootView.findViewById(R.id.close_iv)
        closeView.setOnClickListener{
            dismiss()
        }
        oneScreenItem = rootView.findViewById(R.id.one_screen_selected)
        oneScreenItem.setOnClickListener(this)
        // Only a check flagged byUser changes the row. Unchecks and checks not flagged byUser are
        // ignored here.
        oneScreenItem.setActionCheckedChangeListener { _, checked, byUser ->
            if (checked && byUser) {
                currentRow = 1
                updateCheckedItems()
            }
        }
        fourScreenItem = rootView.findViewById(R.id.four_screen_selected)
        fourScreenItem.setOnClickListener(this)
        fourScreenItem.setActionCheckedChangeListener { _, checked, byUser ->
            if (checked && byUser) {
                currentRow = 2
                updateCheckedItems()
            }
        }

        nineScreenItem =  rootView.findViewById(R.id.nine_screen_selected)
        nineScreenItem.setOnClickListener(this)
        nineScreenItem.setActionCheckedChangeListener { _, checked, byUser ->
            if (checked && byUser) {
                currentRow = 3
                updateCheckedItems()
            }
        }
        sixteenScreenItem = rootView.findViewById(R.id.sixteen_screen_selected)
        sixteenScreenItem.setOnClickListener(this)
        sixteenScreenItem.setActionCheckedChangeListener { _, checked, byUser ->
            if (checked && byUser) {
                currentRow = 4
                updateCheckedItems()
            }
        }
        confirmBtn = rootView.findViewById(R.id.confirm_btn)
        confirmBtn.setOnClickListener(this)
        // Cleared first because onCreateView can run again on the same instance, and the
        // list would otherwise grow with stale views from an earlier layout.
        viewList.clear()
        viewList.add(oneScreenItem)
        viewList.add(fourScreenItem)
        viewList.add(nineScreenItem)
        viewList.add(sixteenScreenItem)
        // 横屏屏幕分割线换颜色
        if(DeviceUtils.isLandscape(context)){
            for (view in viewList){
                context?.let { view.divider.setDividerColor(ContextCompat.getColor(it, R.color.light_gray_4)) }
            }
        }

    }

    /**
     * The items behave like a radio group. For example, currentRow = 3 checks index 2
     * (nineScreenItem) and unchecks the other three, while null, 0 or 5 unchecks all of them.
     */
    private fun updateCheckedItems(){
        for((index,view) in viewList.withIndex()){
            if(currentRow != null && index == currentRow!! - 1){
                view.setActionChecked(true)
            }else{
                view.setActionChecked(false)
            }
        }
    }

    fun setOnScreenChangeListener(listener: ScreenChangeListener) {
        this.listener = listener
    }

    /**
     * This only stores the row. The items show it at the next onResume or the next selection, so a
     * call made while the dialog is already visible is not drawn straight away.
     */
    fun setSelectedRow(currentRow: Int) {
        this.currentRow = currentRow
    }

    /**
     * Item clicks set the same rows as the checked-change listeners. Clicks on any other view id
     * fall through the when and do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.one_screen_selected ->{
                currentRow = 1
                updateCheckedItems()
            }
            R.id.four_screen_selected ->{
                currentRow = 2
                updateCheckedItems()
            }
            R.id.nine_screen_selected ->{
                currentRow = 3
                updateCheckedItems()
            }
            R.id.sixteen_screen_selected ->{
                currentRow = 4
                updateCheckedItems()
            }
            R.id.confirm_btn ->{
                // The row is passed as both row and column count, so choosing 2 reports a 2 by 2
                // grid. The dialog is dismissed even when no listener is set.
                currentRow?.let { listener?.onScreenCountChanged(it, it) }
                dismiss()
            }
        }
    }

    /**
     * The enter and exit animation is chosen once, by the orientation at the moment the dialog is
     * created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (DeviceUtils.isLandscape(activity)) {
            dialog.window?.apply { attributes.windowAnimations = R.style.preview_change_screen_animation_land }
        } else {
            dialog.window?.apply { attributes.windowAnimations = R.style.preview_select_device_animation_port }
        }
        // Android only accepts requestWindowFeature before content is added to the window, so it
        // is called here before the fragment's view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_preview_change_screen, container, false)
        initView()
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

    /**
     * Applying the row here makes a row stored through setSelectedRow before show appear checked
     * when the dialog opens.
     */
    override fun onResume() {
        super.onResume()
        updateCheckedItems()
    }

    override fun onStart() {
        super.onStart()
        // In portrait the dialog is a full-width bottom sheet over a 30 percent dim. In landscape
        // it is a 375 dp panel on the end side at full height with no dim.
        dialog?.window?.apply {
            val params = attributes
            if (!DeviceUtils.isLandscape(activity)) {
                params.dimAmount = 0.3f
                params.gravity = Gravity.BOTTOM
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                params.dimAmount = 0.0f
                params.gravity = Gravity.END
                params.width = DeviceUtils.dpToPx(375, this@PreviewChangeScreenFragment.context)
                params.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // The changed params are assigned back to the window so that it applies them.
            attributes = params
            // A transparent window background leaves only the layout's own drawing visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In landscape the dialog goes full screen with the system bars hidden. In portrait the
        // bars are not changed.
        immersionBar = ImmersionBar.with(this)
        if(DeviceUtils.isLandscape(context)){
            immersionBar.reset().fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        isShowing = true
        super.show(manager, tag)
    }

}
