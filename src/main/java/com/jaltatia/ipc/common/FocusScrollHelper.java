/*
 * Offers the password stored under LAST_PWD_RECORD as a one-tap fill while the soft keyboard is
 * open. A bind method picks the target EditText; refresh lazily inflates a bottom-aligned panel
 * over the activity content and shows it only when a stored value exists and the keyboard looks
 * visible, and the panel button copies that value into the bound field. bindButton applies the
 * same test to a caller-supplied button that fills a TPCommonEditTextCombine.
 */
package com.jaltatia.ipc.common;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.design.text.TPInnerErrorTextField;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.vigi.R;

public class FocusScrollHelper {
    public static final String LAST_PWD_RECORD = "last_pwd_record";
    private FragmentActivity activity;
    private EditText editText;
    /**
     * Created on the first refresh call and reused afterwards; setPanelVisible does nothing until
     * then.
     */
    private View panel;

    public FocusScrollHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    private String getLastPassword() {
        return PreferenceUtils.getString(activity.getBaseContext(), LAST_PWD_RECORD, "");
    }

    /**
     * Each bind method replaces the previous target, and the panel button reads editText at click
     * time, so the latest bind is the one filled.
     */
    public void bindInnerErrorField(TPInnerErrorTextField field) {
        editText = field.getEditText();
    }

    public void bindTextField(TPTextField field) {
        editText = field.getEditText();
    }

    public void bindCombine(TPCommonEditTextCombine combine) {
        editText = combine.getClearEditText();
    }

    /**
     * The keyboard counts as visible when the root view height exceeds the visible frame's bottom
     * by more than 15 percent of that height; for example, a 2000 px root with the frame ending at
     * 1200 gives 800 > 300, so true.
     */
    public boolean isKeyboardVisible() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int heightDifference = screenHeight - rect.bottom;
        return heightDifference > 0.15 * screenHeight;
    }

    public void setPanelVisible(boolean visible) {
        if (panel != null) {
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void refresh() {
        String lastPassword = getLastPassword();
        if (panel == null) {
            panel = android.view.View.inflate(activity.getBaseContext(),
                    R.layout.add_last_passwd, null);
            RelativeLayout.LayoutParams relativeParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            activity.addContentView(panel, relativeParams);
            Button button = panel.findViewById(R.id.pwdbutton);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        // Reads the preference again on click, so a password stored after the
                        // panel was built is still used.
                        editText.setText(getLastPassword());
                    }
                }
            });
        }

        // An empty stored string, which is also the default when the key is missing, hides the
        // panel even while the keyboard is open.
        if (!"".equals(lastPassword) && isKeyboardVisible()) {
            panel.setVisibility(View.VISIBLE);
        } else {
            if (panel != null) {
                panel.setVisibility(View.GONE);
            }
        }
    }

    public void bindButton(final Button button, final TPCommonEditTextCombine combine) {
        // Evaluated once per call, so callers must call bindButton again when the keyboard or the
        // stored value changes.
        if (!"".equals(getLastPassword()) && isKeyboardVisible()) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    combine.setText(getLastPassword());
                }
            });
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
