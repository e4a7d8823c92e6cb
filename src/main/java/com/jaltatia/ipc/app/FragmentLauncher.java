/*
 * Shows a dialog fragment through one static entry point, choosing between a normal show and a
 * transaction that tolerates state loss.
 */
package com.jaltatia.ipc.app;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialog fragments safely: nothing happens when the manager is gone or one with the same
 * tag is already shown, and a manager that already saved its state still takes the dialog.
 */
public final class FragmentLauncher {

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        if (manager == null || manager.isDestroyed() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        // After the state is saved, show() would throw on its plain commit; the add still goes
        // through, but the dialog is not kept in the saved state.
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        } else {
            fragment.show(manager, tag);
        }
    }

    private FragmentLauncher() {
    }
}
