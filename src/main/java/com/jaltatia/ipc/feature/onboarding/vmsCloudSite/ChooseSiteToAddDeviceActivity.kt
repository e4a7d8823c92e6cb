/*
 * Requests one page of VMS sites when the screen opens and fills the adapter when the matching app
 * event arrives. Next stays disabled until the adapter reports a selection. It then stores the
 * selected pid in OnboardingDeviceDataManager.siteID and closes, so the earlier screen continues
 * with that site. No result code is set; the choice is passed only through the shared object.
 */
package com.jaltatia.ipc.feature.onboarding.vmsCloudSite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager
import com.jaltatia.vigi.R

/**
 * Lets a VMS user pick the site a new device goes to (reqVMSSitePageBySiteName /
 * getVMSSitePageByName); the picked site id is kept in OnboardingDeviceDataManager.siteID and the
 * add flow continues where it stopped.
 */
class ChooseSiteToAddDeviceActivity : BaseActivity() {

    private val adapter = SiteInfoByNameAdapter()
    /**
     * Only the event carrying this id fills the list.
     */
    private var siteRequestId = 0

    private val appEventHandler = IPCAppEvent.AppEventHandler { event: IPCAppEvent.AppEvent ->
        if (event.id == siteRequestId) {
            dismissLoadingDialog()
            // A null page shows an empty list.
            adapter.setSiteList(appContext.getVMSSitePageByName()?.siteList ?: ArrayList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui1_activity_onboarding_device_list)
        findViewById<TitleBar>(R.id.title_bar).setLeftBackThemed { onBackPressed() }
            .setCenterTitle(getString(R.string.onboarding_choose_site_title))
        val recyclerView = findViewById<RecyclerView>(R.id.common_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.setContext(this)
        recyclerView.adapter = adapter
        val nextButton = findViewById<View>(R.id.ui1_onboarding_device_list_btn)
        // Stays disabled until onItemSelected, so siteID is only written after a site was picked.
        nextButton.isEnabled = false
        adapter.setListener(object : SiteInfoByNameAdapter.OnItemSelectListener {
            override fun onItemSelected() {
                nextButton.isEnabled = true
            }
        })
        nextButton.setOnClickListener {
            OnboardingDeviceDataManager.siteID = adapter.getSelectedPid()
            finish()
        }
        appContext.registerEventListener(appEventHandler)
        // Asks for page 0 with SITE_PAGE_SIZE entries; no further page is requested.
        siteRequestId = appContext.reqVMSSitePageBySiteName("", 0, SITE_PAGE_SIZE)
        // If the request fails there is no dialog and no message, and the list stays empty.
        if (siteRequestId > 0) {
            showLoadingDialog("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appContext.unregisterEventListener(appEventHandler)
    }

    companion object {
        private const val SITE_PAGE_SIZE = 100

        fun start(context: Context) {
            context.startActivity(Intent(context, ChooseSiteToAddDeviceActivity::class.java))
        }
    }
}
