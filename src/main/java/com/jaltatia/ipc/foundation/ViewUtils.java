/*
 * Static view helpers for measuring text, inflating layouts, starting and cancelling animations,
 * and applying one setting to many views. They also adjust list dividers and margins, hit-test
 * touches and update progress bars. The helpers that apply one value to many views skip null
 * entries, so callers can pass views a given layout may lack.
 */
package com.jaltatia.ipc.foundation;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.jaltatia.design.list.TPListItemView;

public class ViewUtils {

    /**
     * Returns 0 for a null paint or empty text. Otherwise it returns the width of the text's tight
     * pixel bounds, which can be narrower than the advance width from measureText.
     */
    public static int measureTextWidth(String text, Paint paint) {
        if (paint == null || TextUtils.isEmpty(text)) {
            return 0;
        }

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Inflates using the parent's layout params without attaching to it.
     */
    public static <T extends View> T inflate(ViewGroup parent, @LayoutRes int layout) {
        return inflate(parent, layout, false);
    }

    /**
     * The result is an unchecked cast, so a wrong T only fails where the caller assigns it. The
     * parent supplies layout params even when the view is not attached.
     */
    public static <T extends View> T inflate(ViewGroup parent, @LayoutRes int layout, boolean attachToParent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return (T) inflater.inflate(layout, parent, attachToParent);
    }

    /**
     * With no parent, the layout's root layout_ attributes have nothing to build params from, so
     * they are dropped.
     */
    public static <T extends View> T inflate(Context context, @LayoutRes int layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (T) inflater.inflate(layout, null);
    }

    /**
     * Only running animators are cancelled; null or idle ones are skipped.
     */
    public static void cancelAnimators(Animator... animators) {
        for (Animator animator : animators) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    /**
     * Loads and starts the animation only when the view exists.
     */
    public static void startAnimationFromResource(Context context, View view, @AnimRes int animId) {
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(context, animId);
            view.startAnimation(animation);
        }
    }

    public static void startAnimators(Animator... animators) {
        for (Animator animator : animators) {
            if (animator != null) {
                animator.start();
            }
        }
    }

    /**
     * The same Animation instance is started on every view, so they all share one timing.
     */
    public static void startAnimations(Animation animation, View ... views) {
        for (View view : views) {
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }

    public static void setVisibilities(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * The plain setTextSize call reads the size in scaled pixels; setTextSizePx below uses raw
     * pixels.
     */
    public static void setTextSizes(int textSize, TextView... textViews) {
        for (TextView textView : textViews) {
            if (null != textView) {
                textView.setTextSize(textSize);
            }
        }
    }

    public static void setTextSizePx(float textSize, TextView... textViews) {
        for (TextView textView : textViews) {
            if (null != textView) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public static void setTextColors(@ColorInt int textColor, TextView... textViews) {
        for (TextView textView : textViews) {
            if (null != textView) {
                textView.setTextColor(textColor);
            }
        }
    }

    public static void setOnClickListeners(View.OnClickListener clickListener, View... views) {
        for (View view : views) {
            if (null != view) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    public static void setOnFocusChangeListeners(View.OnFocusChangeListener listener, View... views) {
        for (View view : views) {
            if (null != view) {
                view.setOnFocusChangeListener(listener);
            }
        }
    }

    public static void setTextColorIfPresent(TextView textView, @ColorInt int color) {
        if (null != textView) {
            textView.setTextColor(color);
        }
    }

    public static void setImageResourceIfPresent(ImageView imageView, @DrawableRes int resId) {
        if (null != imageView) {
            imageView.setImageResource(resId);
        }
    }

    public static void setTextIfPresent(TextView textView, String text) {
        if (null != textView) {
            textView.setText(text);
        }
    }

    public static void setViewsEnabled(boolean enabled, View... views){
        for(View view : views) {
            if(null != view) {
                view.setEnabled(enabled);
            }
        }
    }

    // The last visible item hides its divider; the other visible items show theirs.
    public static void updateDividers(TPListItemView ... itemViews) {
        // Example: for items A, B and C with C gone, B hides its divider, A shows its own, and C
        // is left unchanged; entries must not be null.
        boolean lastEnabled = true;
        for(int i = itemViews.length - 1; i >= 0; i--) {
            if(itemViews[i].getVisibility() == View.VISIBLE) {
                if(lastEnabled) {
                    itemViews[i].showDivider(false);
                    lastEnabled = false;
                } else {
                    itemViews[i].showDivider(true);
                }
            }
        }
    }

    /**
     * Does nothing unless the view has margin layout params; the other three margins are kept.
     */
    public static void setBottomMargin(View view, int margin) {
        if(view.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    /**
     * Compares the event's x and y with the view's rectangle in window coordinates. Points on the
     * border count as outside, and a null view or event gives false.
     */
    public static boolean isTouchInside(MotionEvent event, View view){
        if(view == null || event == null) {
            return false;
        }

        int[] loc = new int[] {0, 0};
        view.getLocationInWindow(loc);
        int left = loc[0];
        int top = loc[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom;
    }

    public static void setProgressCompat(ProgressBar progressBar, int progress) {
        // From API 24 the bar animates to the new value; older versions jump straight to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }
}
