/*
 * A search variant of the shared edit-text combo that only swaps in the search layout.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.vigi.R;

public class TPSearchEditTextCombine extends TPCommonEditTextCombine {
    public TPSearchEditTextCombine(Context context) {
        super(context);
    }

    /**
     * Layout inflated by the parent class in place of its default.
     */
    protected int getInflateID() {
        return R.layout.view_search_edit_text;
    }

    public TPSearchEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
