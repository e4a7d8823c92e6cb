/*
 * Hosts one of two device list fragments in a shared container. The choice depends on a page value
 * carried in the launch intent.
 */
package com.jaltatia.ipc.feature.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.feature.device.model.ListPage
import com.jaltatia.ipc.ui.devicelist.DeviceListFragment
import com.jaltatia.vigi.R

class DeviceListActivity : BaseActivity() {

    companion object {
        private const val KEY_LIST_PAGE = "key_list_page"

        @JvmStatic
        fun start(context: Context, @ListPage page: Int) {
            val intent = Intent(context, DeviceListActivity::class.java)
            intent.putExtra(KEY_LIST_PAGE, page)
            context.startActivity(intent)
        }
    }

    private var page = 0

    /**
     * Any other page, including a missing extra that reads as 0, gives DeviceListFragment.
     */
    private fun createFragment(): Fragment = if (page == 1)
        DeviceLocalFragment() else DeviceListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.setStatusBarColor(this, R.color.background)
        setContentView(R.layout.activity_container)
        // This must be read before createFragment runs in the transaction below.
        page = intent.getIntExtra(KEY_LIST_PAGE, 0)
        // Each onCreate, including recreation, replaces the container with a new fragment.
        // commitAllowingStateLoss does not throw if state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, createFragment())
            .commitAllowingStateLoss()
    }

}
