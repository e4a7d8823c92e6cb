/*
 * Shows a static help screen with two numbered tips and a back button that finishes the activity.
 * Each tip is an included layout, and initErrorTips fills in its help text and index number by
 * pairing the two arrays by position.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public class FindDeviceTipActivity extends BaseActivity
{
    /**
     * Parallel to errorTipTexts: the layout at entry i receives text i, so both arrays must keep
     * the same length.
     */
    private static final int[] errorTipIds = new int[]
            {
                    R.id.device_add_auto_discover_error_tip1,
                    R.id.device_add_auto_discover_error_tip2
            };

    private static final int[] errorTipTexts = new int[]
            {
                    R.string.nvr_add_camera_fail_tip1,
                    R.string.nvr_add_camera_fail_tip2
            };
    private void initTitleBar()
    {
        TitleBar titleBarCtrl = (TitleBar) findViewById(R.id.device_find_tip_bar);
        titleBarCtrl.setDividerVisibility(View.GONE);
        titleBarCtrl.setLeftBackThemed(this);
    }

    /**
     * Looks the child up inside the given tip layout, since every tip layout reuses the same child
     * ids.
     */
    private void setTextById(int itemId, int itemLayoutId, String content)
    {
        View layout = findViewById(itemLayoutId);
        TextView view = (TextView) layout.findViewById(itemId);
        view.setText(content);
    }

    private void setTextResById(int itemId, int itemLayoutId, int contentId)
    {
        View layout = findViewById(itemLayoutId);
        TextView view = (TextView) layout.findViewById(itemId);
        view.setText(contentId);
    }

    protected void initErrorTips()
    {
        initTitleBar();
        for (int i = 0; i < errorTipIds.length; i++)
        {
            setTextResById(R.id.device_add_offline_help_tv, errorTipIds[i], errorTipTexts[i]);
            // Numbers start at 1, so the first tip (i = 0) shows "1".
            setTextById(R.id.number_index_tv, errorTipIds[i], String.valueOf(i+1));
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_device_tip);
        initErrorTips();
    }
}
