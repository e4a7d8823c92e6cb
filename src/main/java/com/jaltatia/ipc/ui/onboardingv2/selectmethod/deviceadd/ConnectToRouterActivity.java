/*
 * Shows a tip screen with an animated image and a button that leads on to
 * DeviceAddEntranceActivity. The list type given to start travels as the "list_type" extra and is
 * read in onCreate before the layout is set. It is held unchanged until the button is pressed,
 * when it is handed to DeviceAddEntranceActivity.startForListType and this screen finishes. The
 * back image in the title bar only finishes this screen.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ConnectToRouterActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "ConnectToRouterActivity";

    private int listType;
    private GifImageView gifImageView;

    /**
     * Reads the value that start put under "list_type"; an intent without that extra gives 0.
     */
    private void parseIntent() {
        listType = getIntent().getIntExtra("list_type", 0);
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setDividerVisibility(View.GONE);

        gifImageView = findViewById(R.id.connect_to_router_iv);
        // If the GIF resource cannot be decoded, the IOException is only logged and the image view
        // is left without the animation.
        try {
            gifImageView.setImageDrawable(new GifDrawable(getResources(), R.drawable.connect_to_router));
        } catch (IOException pException) {
            Logger.d(LOG_TAG, getString(R.string.device_add_find_gif_error));
        }

        findViewById(R.id.connect_to_router_btn).setOnClickListener(this);
    }

    public static void start(Activity activity, int listType) {
        Intent intent = new Intent(activity, ConnectToRouterActivity.class);
        intent.putExtra("list_type", listType);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The entrance screen is started with the same list type, then this tip finishes so it is
        // not left in the task behind it.
        if (id == R.id.connect_to_router_btn) {
            DeviceAddEntranceActivity.startForListType(this, listType);
            finish();
        } else if (id == R.id.title_bar_left_back_iv){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // parseIntent runs before the views exist; listType is not read until a click reaches
        // onClick.
        parseIntent();
        setContentView(R.layout.activity_connect_to_router_tip);
        initViews();
    }
}
