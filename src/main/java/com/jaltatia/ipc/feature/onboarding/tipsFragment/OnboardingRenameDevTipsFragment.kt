/*
 * A dialog that edits the name of one device in the shared initDeviceList, chosen by the position
 * argument. It writes the new name straight into that shared bean. The host activity is notified
 * only when it implements TipsListener.
 */
package com.jaltatia.ipc.feature.onboarding.tipsFragment

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager
import com.jaltatia.vigi.R

/**
 * Edits the name of one device of the batch add list (OnboardingDeviceDataManager.initDeviceList,
 * position in the arguments); the host is told through TipsListener when a name was changed.
 */
class OnboardingRenameDevTipsFragment : DialogFragment() {

    object ArgumentKeys {
        const val positionKey = "position"
    }

    interface TipsListener {
        fun onRenameListChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing position reads as 0.
        val position = requireArguments().getInt(ArgumentKeys.positionKey)
        // The bean is taken from the shared list when the dialog is built, so the list must still
        // hold this position. The same object is the one renamed.
        val device = OnboardingDeviceDataManager.initDeviceList[position]
        val nameEdit = EditText(requireContext())
        nameEdit.setSingleLine()
        nameEdit.setText(device.mAlias)
        // Places the cursor after the current name.
        nameEdit.setSelection(nameEdit.text.length)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cpe_modify_device_name)
            .setView(nameEdit)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                val name = nameEdit.text.toString().trim()
                // The text is trimmed first. An empty result or an unchanged name changes nothing
                // and sends no callback.
                if (name.isNotEmpty() && name != device.mAlias) {
                    device.mAlias = name
                    (activity as? TipsListener)?.onRenameListChanged()
                }
            }
            .create()
    }
}
