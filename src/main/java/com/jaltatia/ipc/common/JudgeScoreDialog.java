/*
 * Shows a star-rating prompt as a DialogFragment and sends the user on according to the score.
 * onCreateView inflates the layout, stores the display time in preferences and listens for a
 * rating. Half a second after a rating is picked, the bar is locked and the dialog swaps to a
 * result page whose text and picture depend on whether the score is below 4. The go button calls
 * submitRating, which stores the score against the app's version code. It then opens the feedback
 * screen for scores below 4, or the Play Store listing for 4 and above.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.mine.feedback.FeedbackSelectDeviceActivity;
import com.jaltatia.vigi.R;

import java.util.List;

public class JudgeScoreDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = JudgeScoreDialog.class.getSimpleName();

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.jaltatia.vigi";

    /**
     * Used both to pin the store intent to one app and as the name isGooglePlayInstalled searches
     * for.
     */
    public static String PLAY_STORE_PACKAGE = "com.android.vending";

    TPRatingBar ratingBar;

    ImageView closeButton;

    ImageView guidePic;

    TextView ratingText1;

    TextView ratingText2;

    TextView ratingText3;

    TextView gotoJudgeButton;

    TextView rejectButton;

    LinearLayout ratingBarLayout;

    /**
     * Set in onCreateView; setViewClickListener and setTextViewText dereference it, so they may
     * only be called once the view has been created.
     */
    private View rootView;

    /**
     * Walks every package the package manager returns and stops at the first exact name match with
     * PLAY_STORE_PACKAGE; returns false when nothing matches, including for an empty list.
     */
    public static boolean isGooglePlayInstalled(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals(PLAY_STORE_PACKAGE)) {
                return true;
            }
        }

        return false;
    }

    public static JudgeScoreDialog newInstance() {
        return new JudgeScoreDialog();
    }

    /**
     * Stores the rating under a key built from the running app's versionCode, so each version
     * keeps its own score: for version 42 and rating 5, "app_version_code42" holds 5. Throws when
     * the app's own package cannot be resolved.
     */
    public void saveRatingForVersion(int rating) throws PackageManager.NameNotFoundException {
        int version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).
                versionCode;
        PreferenceUtils.saveInt(getContext(), "app_version_code" + version, rating);

    }

    /**
     * Dismisses first, then launches the listing. Because the intent is pinned to the Play
     * package, no other app handles the link. If that app is absent or the launch throws, a long
     * toast is shown instead.
     */
    public void openGooglePlay() {
        dismiss();
        if (isGooglePlayInstalled(getContext())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(PLAY_STORE_URL));
                intent.setPackage(PLAY_STORE_PACKAGE);
                getContext().startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getContext(), R.string.google_play_judge_cannot_open, Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(getContext(), R.string.google_play_judge_cannot_open, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A failed save is only logged, so routing still happens. A score of 3 opens
     * FeedbackSelectDeviceActivity and dismisses here, while 4 or 5 goes to openGooglePlay, which
     * does its own dismiss.
     */
    public void submitRating() {
        try {
            saveRatingForVersion(ratingBar.getRating());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "PackageManagerNameNotFound");
        }
        if (ratingBar.getRating() < 4) {
            Intent it = new Intent(getContext(), FeedbackSelectDeviceActivity.class);
            getContext().startActivity(it);
            dismiss();
        } else if (ratingBar.getRating() >= 4) {
            openGooglePlay();
        }
    }


    /**
     * The id must exist in the inflated layout; otherwise findViewById returns null and this call
     * throws.
     */
    public void setViewClickListener(int id, View.OnClickListener listener) {
        rootView.findViewById(id).setOnClickListener(listener);
    }

    public void setTextViewText(int id, String content) {
        TextView tv = rootView.findViewById(id);
        tv.setText(content);
    }

    /**
     * Runs after the dialog and its window exist, so getDialog().getWindow() is usable.
     * ColorDrawable(0) is fully transparent, leaving only the layout's own background visible.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置dialog背景

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));

        //设置dialog的宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        // The fixed 270 by 275 dp size is converted to pixels for the host activity's density, so
        // the dialog covers the same physical area on every screen.
        lp.width = DeviceUtils.dpFloatToPx(270f, getActivity());
        lp.height = DeviceUtils.dpFloatToPx(275f, getActivity());
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Close and reject only dismiss, without saving any rating; gotojudge is the sole path
        // that stores and routes a score.
        switch (v.getId()) {
            case R.id.dialog_close:
            case R.id.reject:
                dismiss();
                break;
            case R.id.gotojudge:
                submitRating();
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.play_store_judge_score, container);
        rootView = view;

        // Each time the view is created, the current epoch milliseconds overwrite "show_time", so
        // the stored value marks the most recent display.
        long show_time = System.currentTimeMillis();
        PreferenceUtils.saveLong(getContext(), "show_time", show_time);

        ratingBar = view.findViewById(R.id.dlg_rating_rating_bar);
        closeButton = view.findViewById(R.id.dialog_close);
        guidePic = view.findViewById(R.id.guide_pic);
        ratingText1 = view.findViewById(R.id.rating);
        ratingText2 = view.findViewById(R.id.rating2);
        ratingText3 = view.findViewById(R.id.rating3);
        gotoJudgeButton = view.findViewById(R.id.gotojudge);
        rejectButton = view.findViewById(R.id.reject);
        ratingBarLayout = view.findViewById(R.id.dlg_rating_rating_bar_layout);

        // The bar is disabled as soon as a rating arrives, so the first score sticks. The page
        // swap is posted 500 ms later on a Handler tied to the current thread's looper, which
        // leaves the chosen stars shown for half a second.
        ratingBar.setOnRatingChangeListener(new TPRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(TPRatingBar ratingBar, int rating, boolean fromTouch) {
                JudgeScoreDialog.this.ratingBar.setRating(JudgeScoreDialog.this.ratingBar.getRating());
                JudgeScoreDialog.this.ratingBar.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ratingBarLayout.setVisibility(View.GONE);
                        ratingText1.setVisibility(View.GONE);
                        ratingText2.setVisibility(View.GONE);
                        gotoJudgeButton.setVisibility(View.VISIBLE);
                        rejectButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.GONE);
                        ratingText3.setVisibility(View.VISIBLE);
                        // This uses the same below-4 threshold as submitRating, so the page shown
                        // matches where the go button leads. Only low scores relabel the button;
                        // for 4 and above it keeps the layout's own label.
                        if (JudgeScoreDialog.this.ratingBar.getRating() < 4) {
                            ratingText3.setText(R.string.google_play_judge_bad);
                            guidePic.setImageResource(R.drawable.app_judge_score_bad_no_words);
                            gotoJudgeButton.setText(R.string.google_play_judge_guiding_feedback);
                        } else {
                            ratingText3.setText(R.string.google_play_judge_good);
                            guidePic.setImageResource(R.drawable.app_judge_score_good_no_words);
                        }
                    }
                }, 500);
            }
        });

        // Registers this fragment as the click handler for these views; onClick then decides what
        // to do by view id.
        ViewUtils.setOnClickListeners(this,closeButton,guidePic,ratingText1,gotoJudgeButton,rejectButton);
        return view;
    }
}
