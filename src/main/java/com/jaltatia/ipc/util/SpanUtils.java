/*
 * Styles parts of TextView text with color, underline and click spans. Most helpers find a
 * substring in the full text and span only that range; several fall back to the whole text when
 * the substring is missing. The link helpers let SpanUtils2 build the text and only wire its
 * primary and secondary clicks to the listeners given here. Every method does nothing when the
 * target TextView is null. The clickable helpers install a movement method, without which a
 * ClickableSpan receives no taps.
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.vigi.R;

/**
 * Span工具类
 */

public class SpanUtils {

    /**
     * Colors only the first occurrence of span.
     */
    public static void applyColorSpan(TextView target, String content, String span, int spanColor) {
        if (target != null) {
            int spanStart = content.indexOf(span);
            int spanEnd = content.indexOf(span) + span.length();
            SpannableString spannableString = new SpannableString(content);
            // Coloring is skipped when span is absent (start -1) or empty (start 0, end 0), and
            // the plain text is still set in both cases. For example, content "Hello World" with
            // span "World" gives start 6 and end 11.
            if (spanStart >= 0 && spanStart < spanEnd) {
                spannableString.setSpan(new ForegroundColorSpan(spanColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            target.setText(spannableString);
        }
    }

    public static void applyClickableSpan(TextView target, String content, String span, int spanColor, final OnSpanClickListener listener) {
        if (target != null) {
            int spanStart = content.indexOf(span);
            int spanEnd = content.indexOf(span) + span.length();
            // A missing span makes the whole content clickable and colored; for example, content
            // "Tap here" with span "Link" is spanned from 0 to 8.
            if (spanStart == -1) {
                spanStart = 0;
                spanEnd = content.length();
            }
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onSpanClick();
                    }
                }
            }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(spanColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            target.setText(spannableString);
            // LinkMovementMethod passes touch events to the ClickableSpan; without it onClick
            // never fires.
            target.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Primary and secondary clicks from SpanUtils2 both go to the same listener, and the normal
     * and pressed colors come from the register_item_highlight color resources.
     */
    public static void applyLinkText(Context context, TextView target, @StringRes int res, String span, final OnSpanClickListener listener) {
        if (target != null) {
            target.setText(SpanUtils2.getInstance().buildSimpleLinkText(context, res, span,
                    true, ContextCompat.getColor(context, R.color.register_item_highlight),
                    ContextCompat.getColor(context, R.color.register_item_highlight_pressed),
                    new SpanUtils2.SpanClickListener() {
                        @Override
                        public void onPrimaryClick(View view) {
                            if (listener != null) {
                                listener.onSpanClick();
                            }
                        }

                        @Override
                        public void onSecondaryClick(View view) {
                            if (listener != null) {
                                listener.onSpanClick();
                            }
                        }
                    }));
            target.setClickable(true);
            target.setMovementMethod(SpanUtils2.getInstance().createLinkMovementMethod());
        }
    }

    /**
     * Primary clicks go to timeOutListener and secondary clicks to mobileLogListener; either
     * listener may be null, in which case that click does nothing.
     */
    public static void applyLinkTextWithCallbacks(Context context, TextView target, @StringRes int res, String span1, String span2,
                                                  final OnSpanClickListener timeOutListener,
                                                  final OnLinkClickListener mobileLogListener) {
        if (target != null) {
            target.setText(SpanUtils2.getInstance().buildDualLinkText(context, res, span1, span2,
                    true, ContextCompat.getColor(context, R.color.register_item_highlight),
                    ContextCompat.getColor(context, R.color.register_item_highlight_pressed),
                    new SpanUtils2.SpanClickListener() {
                        @Override
                        public void onPrimaryClick(View view) {
                            if (timeOutListener != null) {
                                timeOutListener.onSpanClick();
                            }
                        }

                        @Override
                        public void onSecondaryClick(View view) {
                            if (mobileLogListener != null) {
                                mobileLogListener.onLinkClick();
                            }
                        }
                    }));
            target.setClickable(true);
            target.setMovementMethod(SpanUtils2.getInstance().createLinkMovementMethod());
        }
    }

    public static void applyClickableHighlight(TextView target, String content, final int linkTextColor, final OnSpanClickListener listener) {
        // A null target, or null or empty content, leaves the TextView unchanged.
        if (target != null && !TextUtils.isEmpty(content)) {
            SpannableString textSpan = new SpannableString(content);
            textSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onSpanClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The explicit color and underline set after super replace what the base
                    // ClickableSpan drew.
                    super.updateDrawState(ds);
                    ds.setColor(linkTextColor);
                    ds.setUnderlineText(true);
                }
            }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the background that would otherwise show while the
            // span is pressed.
            target.setHighlightColor(Color.TRANSPARENT);
            target.setText(textSpan);
            target.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void applyUnderlinedClickSpan(TextView textView, String template, String content, final int scheduleListClickHighlightColor,
                                                final OnSpanClickListener listener) {
        if (textView != null) {
            // template is replaced by the result of DateFormatUtils.format2 with content, and
            // content is then searched for in that result.
            template = DateFormatUtils.format2(template, content);
            SpannableString ss = new SpannableString(template);

            int start = template.indexOf(content);
            int end = template.indexOf(content) + content.length();
            // If content is not found in the formatted text, the click, underline and color spans
            // cover the whole text.
            if (start == -1) {
                end = template.length();
                start = 0;
            }
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onSpanClick();
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(scheduleListClickHighlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(ss);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Underlines content in the given color, falling back to the whole text when content is not
     * found, and makes the view a single-line marquee.
     */
    public static void applyMarqueeUnderline(TextView textView, String template, String content, final int color) {
        if (textView != null) {
            template = DateFormatUtils.format2(template, content);
            SpannableString ss = new SpannableString(template);

            int start = template.indexOf(content);
            int end = template.indexOf(content) + content.length();
            if (start == -1) {
                end = template.length();
                start = 0;
            }
            ss.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(ss);
            textView.setSingleLine();
            // A repeat limit of -1 makes the marquee scroll indefinitely.
            textView.setMarqueeRepeatLimit(-1);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // The marquee scrolls only while the view has focus, hence the focusable settings and
            // the focus requests in both normal and touch mode.
            textView.setFocusable(true);
            textView.requestFocus();
            textView.setFocusableInTouchMode(true);
            textView.requestFocusFromTouch();
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick();
    }

    public interface OnSpanClickListener {
        void onSpanClick();
    }
}
