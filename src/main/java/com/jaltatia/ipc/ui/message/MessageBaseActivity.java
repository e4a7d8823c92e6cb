/*
 * Shared base for the message screens. It decides whether a message is shown as a playable .ts
 * clip or as an image, using helpers that scan a resource list for the first usable entry. It also
 * keeps a single push popup per screen, created on the first push and reused afterwards, which
 * subclasses can close with dismissPendingPush.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Build;

import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.PushPopupWindow;

import java.util.List;

/**
 * Base of the message screens: picks the resource a message is shown from (".ts" clips are played,
 * other entries are images) and keeps the push popup it shows so it can be closed on leaving.
 */
public abstract class MessageBaseActivity extends BaseActivity {
    private PushPopupWindow pendingPush;

    @Override
    public void showPushMessage(PushMsgBean msg) {
        // Created once and reused, so a later push changes the content of the same popup.
        if (pendingPush == null) {
            pendingPush = new PushPopupWindow(this, true);
        }
        pendingPush.show(msg);
    }

    protected void dismissPendingPush() {
        // Does nothing when no push has been shown yet.
        if (pendingPush != null) {
            pendingPush.dismiss();
        }
    }

    /** 1 when the message has a ".ts" clip that can be played here (Android N and later), else 2. */
    protected int getResourceType(MessageBean message) {
        return getDisplayResourceType(message) ? 1 : 2;
    }

    protected boolean getDisplayResourceType(MessageBean message) {
        // Below Android N this returns false whatever the resources are, so getResourceType gives
        // 2.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !getFirstTsResource(message.getResources()).isEmpty();
    }

    /**
     * Returns the first non-empty entry; a null or all-empty list gives an empty string, which
     * callers test with isEmpty.
     */
    static String getFirstResource(List<String> resources) {
        if (resources != null) {
            for (String resource : resources) {
                if (!resource.isEmpty()) {
                    return resource;
                }
            }
        }
        return "";
    }

    static String getFirstTsResource(List<String> resources) {
        if (resources != null) {
            for (String resource : resources) {
                // The suffix check ignores case, so "clip.TS" counts as a clip.
                if (!resource.isEmpty() && resource.toLowerCase().endsWith(".ts")) {
                    return resource;
                }
            }
        }
        return "";
    }

    static String getFirstNonTsResource(List<String> resources) {
        if (resources != null) {
            for (String resource : resources) {
                // Complement of the .ts check: for ["a.ts", "b.jpg"] this returns "b.jpg", while
                // getFirstTsResource returns "a.ts".
                if (!resource.isEmpty() && !resource.toLowerCase().endsWith(".ts")) {
                    return resource;
                }
            }
        }
        return "";
    }
}
