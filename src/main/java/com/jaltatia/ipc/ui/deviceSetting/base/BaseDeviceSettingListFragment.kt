/*
 * A base fragment shows a list of strings inside a DeviceSettingModifyActivity and returns the row
 * the user taps as the activity result. When the view is created, initData reads the host activity
 * and the arguments, then lets the subclass fill dataList; after that the adapter is built and the
 * RecyclerView and title bar are set up. Tapping a row stores its position in selectIndex, redraws
 * the rows and calls onItemSelected, which sets the result and finishes the activity. Subclasses
 * supply the title and the data, and decide which rows show the check icon or the bottom line.
 */
package com.jaltatia.ipc.ui.deviceSetting.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.ipc.common.BaseRecyclerAdapter
import com.jaltatia.ipc.common.BaseRecyclerViewHolder
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration
import com.jaltatia.vigi.R

abstract class BaseDeviceSettingListFragment: BaseModifyDeviceSettingInfoFragment() {
    /**
     * A value of -1 means no row shows the check icon; the arguments set it first and each row
     * click then overwrites it.
     */
    protected var selectIndex = -1
    /**
     * This holds the index passed in when the page opened, so tapping that same row again finishes
     * without setting a result.
     */
    private var originSelectIndex = -1

    private lateinit var rootView: View
    private lateinit var mRecyclerView: RecyclerView
    protected lateinit var mAdapter: DeviceSettingListAdapter
    /**
     * The subclass's loadData fills this list, and initView hands it to the adapter;
     * onItemSelected reads the result string from it by position.
     */
    protected var dataList: MutableList<String> = ArrayList()

    companion object {
        const val EXTRA_RESULT_STRING = "extra_result_string"
        const val EXTRA_SELECT_INDEX = "select_index"
    }

    private fun initData() {
        // The host must be a DeviceSettingModifyActivity, or this cast throws.
        activity = getActivity() as DeviceSettingModifyActivity?
        deviceBean = activity.getDeviceBean()
        listType = activity.getListType()
        // Arguments are read before loadData, so a subclass's loadData can already use
        // selectIndex.
        arguments?.let {
            readArguments(it)
        }
        loadData()
    }

    private fun initView() {
        if (context == null) {
            return
        }
        mRecyclerView = rootView.findViewById(R.id.common_recyclerView)

        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Lines are drawn between rows but not after the last one; if the drawable cannot be
        // loaded, no divider is added.
        ContextCompat.getDrawable(requireContext(), R.drawable.shape_divider_setting_group)?.let {
            val divider = TPDividerItemDecoration(context, 1, it)
            divider.setShowLastDivider(false)
            mRecyclerView.addItemDecoration(divider)
        }

        mAdapter.items = dataList
        // Read again here: on re-creation onCreate ran before the activity made its title bar.
        titleBar = activity.getTitleBar()
        titleBar.setCenterTitle(getTitle())
        titleBar.setLeftImage(R.drawable.titlebar_back_light) { this.finishPage() }
    }

    private fun initAdapter() {
        mAdapter = DeviceSettingListAdapter(activity, R.layout.item_device_setting) {
            onItemSelected(it)
        }
    }

    protected open fun bindItem(settingItemView: SettingItemView, data: String, position: Int) {
        settingItemView.setLeftTopText(data)
        settingItemView.setRightNextIcon(R.drawable.devicelist_grouplist_check)
        //若position位置被选中，则显示checkbox
        if (selectIndex == position && isSelectable()) {
            settingItemView.setRightNextIconVisible(true)
            settingItemView.setLeftBottomVisible(false)
        } else {
            settingItemView.setRightNextIconVisible(false)
            //底部线条是否显示，通过子类方法控制
            settingItemView.setLeftBottomVisible(isItemChecked(position))
        }
    }

    /**
     * Returning true consumes the back press; finishPage is open so subclasses can change how the
     * page closes.
     */
    override fun handleBackPressed(): Boolean {
        this.finishPage()
        return true
    }

    protected open fun finishPage() {
        activity.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_common_corner_list, container, false)
        initData()
        // initAdapter must run before initView, which assigns mAdapter to the RecyclerView and
        // sets its items; initData runs first so that activity is set for the adapter and
        // dataList is filled by loadData.
        initAdapter()
        initView()
        return rootView
    }

    abstract fun getTitle(): String

    abstract fun loadData()

    /**
     * For example, if the page opened with select_index 1 and the user taps row 3, result code 1
     * carries index 3 and dataList[3]; tapping row 1 sets no result, and both cases finish the
     * activity.
     */
    protected open fun onItemSelected(position: Int) {
        if (originSelectIndex != position) {
            val intent = Intent()
            intent.putExtra(EXTRA_SELECT_INDEX, position)
            intent.putExtra(EXTRA_RESULT_STRING, dataList[position])
            activity.setResult(1, intent)
        }
        activity.finish()
    }


    protected open fun readArguments(bundle: Bundle) {
        // When the key is missing, this gives -1, so no row is checked and any tap sets a result.
        selectIndex = bundle.getInt(EXTRA_SELECT_INDEX, -1)
        originSelectIndex = selectIndex
    }

    /**
     * 子类重写，是否显示线
     */
    abstract fun isItemChecked(position: Int): Boolean

    /**
     * 子类重写，是否显示勾选
     */
    abstract fun isSelectable(): Boolean

    inner class DeviceSettingListAdapter(
        context: Context,
        layoutRes: Int,
        val click: (Int) -> Unit
    ) : BaseRecyclerAdapter<String>(context, layoutRes) {
        override fun bindItem(holder: BaseRecyclerViewHolder?, position: Int) {
            // A null holder is skipped and nothing is bound.
            holder ?: return
            val data = items[position]
            val settingItemView= holder.findViewCached(R.id.setting_view) as SettingItemView
            bindItem(settingItemView, data, position)
            // The listener captures the position from bind time; it updates selectIndex and
            // redraws every row before the callback finishes the activity.
            settingItemView.setOnClickListener {
                selectIndex = position
                notifyDataSetChanged()
                click(position)
            }
        }
    }
}
