/*
 * Shows one site's name with its total, online and offline device counts. A tap makes that site
 * current in SiteDataManager and opens DeviceListActivity. The click listener is attached once in
 * onViewCreated. It reads siteInfo when the tap happens, so it acts on the site that was bound
 * most recently.
 */
package com.jaltatia.ipc.feature.device.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltatia.ipc.feature.device.DeviceListActivity
import com.jaltatia.ipc.feature.device.model.SiteDataManager
import com.jaltatia.ipc.feature.device.model.SiteInfo
import com.jaltatia.vigi.R
import com.jaltatia.widget.recycler.adapter.Cell

class SiteListAdapter : Cell<SiteInfo>() {

    private var siteInfo: SiteInfo? = null
    private lateinit var nameTv: TextView
    private lateinit var deviceNumTv: TextView
    private lateinit var onlineNumTv: TextView
    private lateinit var offlineNumTv: TextView

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.site_list_item,
            parent,
            false
        )
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        nameTv = rootView.findViewById(R.id.site_name)
        deviceNumTv = rootView.findViewById(R.id.device_num)
        onlineNumTv = rootView.findViewById(R.id.online_num)
        offlineNumTv = rootView.findViewById(R.id.offline_num)
        rootView.setOnClickListener(View.OnClickListener { onSiteClick(rootView) })
    }

    override fun onBind(data: SiteInfo) {
        super.onBind(data)
        siteInfo = data
        nameTv.text = data.name
        // The counts are integers turned into text, so zero shows as "0".
        deviceNumTv.text = data.devNum.toString()
        onlineNumTv.text = data.devOnlineNum.toString()
        offlineNumTv.text = data.devOfflineNum.toString()
    }

    /**
     * A tap before any bind finds siteInfo null and is ignored.
     */
    private fun onSiteClick(rootView: View) {
        siteInfo?.let {
            // The site is updated before the activity is started, so it is already current when
            // the list opens.
            SiteDataManager.updateSite(it)
            DeviceListActivity.start(rootView.context, 0)
        }
    }

}
