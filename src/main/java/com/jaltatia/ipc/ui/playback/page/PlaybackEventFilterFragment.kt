/*
 * Shows a full-screen bottom sheet for choosing which event types filter playback. The
 * activity-scoped PlaybackEventViewModel supplies the available types and the current filter. The
 * adapter holds the list being edited, and the complete button passes that list to applyFilter and
 * then dismisses. initView must run before initFilterData, because the latter sets listeners and
 * enabled state on the views bound there.
 */
package com.jaltatia.ipc.ui.playback.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment
import com.jaltatia.ipc.ui.playback.model.PlaybackEventViewModel
import com.jaltatia.ipc.ui.playback.model.PlaybackFilterAdapter
import com.jaltatia.vigi.R

class PlaybackEventFilterFragment : TPBottomSheetDialogFragment() {

    lateinit var closeBtn: View
    lateinit var filterItemsRv: RecyclerView
    lateinit var completeBtn: View

    lateinit var vm: PlaybackEventViewModel

    val adapter = PlaybackFilterAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setFullScreen(true)
        val view = inflater.inflate(R.layout.fragment_playback_event_filter, container, false)
        initView(view)
        initFilterData()
        return view
    }

    private fun initView(view: View) {
        closeBtn = view.findViewById(R.id.pe_filter_close)
        filterItemsRv = view.findViewById(R.id.playback_event_filter_rv)
        completeBtn = view.findViewById(R.id.pe_filter_complete)

        closeBtn.setOnClickListener(this::onCloseClick)

        filterItemsRv.layoutManager = LinearLayoutManager(context)
        filterItemsRv.adapter = adapter
    }

    private fun initFilterData() {
        // Scoping to the activity shares one view model instance with the host. The !! throws if
        // the fragment has no activity.
        vm = ViewModelProvider(activity!!).get(PlaybackEventViewModel::class.java)
        val allEventTypeList = vm.vmInterface?.getFilterTypes() ?: arrayListOf()
        var selected = vm.filter.value ?: arrayListOf()
        // No filter applied yet: treat every event type as selected
        if (selected.isEmpty() && vm.isFilter.value == false) {
            selected = allEventTypeList
        }
        adapter.submitData(allEventTypeList, selected)
        adapter.setListener(object : PlaybackFilterAdapter.OnFilterChangeListener {
            override fun onSelectItem(pos: Int) {
                // Same size plus containsAll treats the lists as equal regardless of order. For
                // example, selected [1,2] against data [2,1] disables complete.
                if (selected.size == adapter.getData().size && selected.containsAll(adapter.getData())) {
                    completeBtn.isEnabled = false
                } else {
                    completeBtn.isEnabled = true
                }
            }
        })

        // At first, complete is also disabled when the adapter has no data. Later selection
        // changes recheck only the equality.
        completeBtn.isEnabled =
            adapter.getData().isNotEmpty()
                    && !(selected.size == adapter.getData().size && selected.containsAll(
                adapter.getData()
            ))
        completeBtn.setOnClickListener(this::onCompleteClick)
    }

    private fun onCompleteClick(view: View) {
        vm.applyFilter(adapter.getData())
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
