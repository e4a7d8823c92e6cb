/*
 * Builds SpannableStrings that style one or two inserted arguments of a formatted string or make
 * them clickable, and supplies the touch handler and span types these rely on. Most builders first
 * format the template with SYMBOL to find where the argument lands. They then format again with
 * the real argument and apply spans over the range from begin to begin plus the argument's length.
 * Clickable results use ColoredClickableSpan, whose pressed color is switched only by
 * LinkTouchHandler, so a TextView showing them needs createLinkMovementMethod() as its movement
 * method. buildIconText and buildWrappedIconText instead lay an IconSpan, which centers a drawable
 * vertically in the line, over the text "icon".
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对TextView中SpannedString相关的修饰
 */
public class SpanUtils2 {
    /**
     * Marker formatted into a template only to measure the argument's start offset. It must not
     * otherwise appear in the template text, since indexOf returns its first occurrence.
     */
    private static final String SYMBOL = "deco_m6_divider-span-symbol";

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through the holder-class idiom. SpanUtils2 has no
         * instance fields, so one shared instance serves every caller.
         */
        private static final SpanUtils2 INSTANCE = new SpanUtils2();
    }

    public static SpanUtils2 getInstance() {
        return SpanUtils2.SingletonHolder.INSTANCE;
    }

    public SpannableString buildSizedText(Context context, int strId, String addStr, int addStrSize) {
        if (addStr == null) {
            return null;
        }
        try {
            // Offsets before the placeholder are the same in both formatted strings, e.g. the
            // template "Tap %1$s now" puts SYMBOL at 4, so "here" gets the range 4 to 8 in "Tap
            // here now". If the template has no placeholder, indexOf gives -1 and setting a span
            // throws. Here that exception is caught and null is returned.
            String tmp = context.getString(strId, SYMBOL);
            int addStrBegin = tmp.indexOf(SYMBOL);
            int addStrEnd = addStr.length() + addStrBegin;
            String s = context.getString(strId, addStr);
            SpannableString ss = new SpannableString(s);
            if (addStrSize > 0) {
                // true makes the size dip, so it scales with screen density like other dp values.
                ss.setSpan(new AbsoluteSizeSpan(addStrSize, true), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SpannableString buildFontText(Context context, int strId, String addStr, String fontFamily, int addStrSize) {
        // Unlike buildSizedText, this has no null check or catch. A null addStr throws
        // NullPointerException, and a template without the placeholder makes setSpan throw once a
        // span is applied.
        String tmp = context.getString(strId, SYMBOL);
        int addStrBegin = tmp.indexOf(SYMBOL);
        int addStrEnd = addStr.length() + addStrBegin;
        String s = context.getString(strId, addStr);
        SpannableString ss = new SpannableString(s);
        // Each style is optional: an empty font family, or a size of 0 or less, leaves that
        // attribute untouched.
        if (!TextUtils.isEmpty(fontFamily)) {
            ss.setSpan(new TypefaceSpan(fontFamily), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (addStrSize > 0) {
            ss.setSpan(new AbsoluteSizeSpan(addStrSize, true), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public SpannableString buildColoredText(Context context, int strId, String addStr, String fontFamily, int addStrSize, int color) {
        String tmp = context.getString(strId, SYMBOL);
        int addStrBegin = tmp.indexOf(SYMBOL);
        int addStrEnd = addStr.length() + addStrBegin;
        String s = context.getString(strId, addStr);
        SpannableString ss = new SpannableString(s);
        if (!TextUtils.isEmpty(fontFamily)) {
            ss.setSpan(new TypefaceSpan(fontFamily), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (addStrSize > 0) {
            ss.setSpan(new AbsoluteSizeSpan(addStrSize, true), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Color is always applied, even when the font and size are skipped.
        ss.setSpan(new ForegroundColorSpan(color), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public SpannableString buildUnderlinedText(Context context, int strId, String addStr, String fontFamily, int addStrSize, int color, boolean underline) {
        String tmp = context.getString(strId, SYMBOL);
        int addStrBegin = tmp.indexOf(SYMBOL);
        int addStrEnd = addStr.length() + addStrBegin;
        String s = context.getString(strId, addStr);
        SpannableString ss = new SpannableString(s);
        if (!TextUtils.isEmpty(fontFamily)) {
            ss.setSpan(new TypefaceSpan(fontFamily), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (addStrSize > 0) {
            ss.setSpan(new AbsoluteSizeSpan(addStrSize, true), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(new ForegroundColorSpan(color), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            ss.setSpan(new UnderlineSpan(), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public SpannableString buildLinkTextWithSuffix(Context context, int strId, String addStr, String fontFamily, String suffix, boolean underline, int normalColor, int pressedColor, SpanClickListener listener) {
        String tmp = context.getString(strId, SYMBOL);
        int addStrBegin = tmp.indexOf(SYMBOL);
        int addStrEnd = addStr.length() + addStrBegin;
        String s = context.getString(strId, addStr);
        // The suffix is appended after formatting, so it follows the template's text and leaves
        // the computed range valid. The suffix itself gets no styling.
        if (suffix != null) {
            s += suffix;
        }
        SpannableString ss = new SpannableString(s);
        if (!TextUtils.isEmpty(fontFamily)) {
            ss.setSpan(new TypefaceSpan(fontFamily), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With a listener, ColoredClickableSpan makes the range clickable and itself draws
        // normalColor or pressedColor and the optional underline. Without a listener, only the
        // optional underline is set and both colors go unused.
        if (listener != null) {
            ss.setSpan(new ColoredClickableSpan(normalColor, pressedColor, underline) {

                @Override
                public void onClick(View widget) {
                    listener.onPrimaryClick(widget);
                }
            }, addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (underline) {
                ss.setSpan(new UnderlineSpan(), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public SpannableString buildLinkText(Context context, int strId, String addStr, String fontFamily, boolean underline, int normalColor, int pressedColor, SpanClickListener listener) {
        String tmp = context.getString(strId, SYMBOL);
        int addStrBegin = tmp.indexOf(SYMBOL);
        int addStrEnd = addStr.length() + addStrBegin;
        String s = context.getString(strId, addStr);
        SpannableString ss = new SpannableString(s);
        if (!TextUtils.isEmpty(fontFamily)) {
            ss.setSpan(new TypefaceSpan(fontFamily), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (listener != null) {
            ss.setSpan(new ColoredClickableSpan(normalColor, pressedColor, underline) {

                @Override
                public void onClick(View widget) {
                    listener.onPrimaryClick(widget);
                }
            }, addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (underline) {
                ss.setSpan(new UnderlineSpan(), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public SpannableString buildSimpleLinkText(Context context, int strId, String addStr, boolean underline, int normalColor, int pressedColor, SpanClickListener listener) {
        String tmp = context.getString(strId, SYMBOL);
        int addStrBegin = tmp.indexOf(SYMBOL);
        int addStrEnd = addStr.length() + addStrBegin;
        String s = context.getString(strId, addStr);
        SpannableString ss = new SpannableString(s);
        if (listener != null) {
            ss.setSpan(new ColoredClickableSpan(normalColor, pressedColor, underline) {

                @Override
                public void onClick(View widget) {
                    listener.onPrimaryClick(widget);
                }
            }, addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (underline) {
                ss.setSpan(new UnderlineSpan(), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public SpannableString buildFormattedText(Context context, String locale, String addStr, String fontFamily, int addStrSize, int color) {
        // Same placeholder measurement, with DateFormatUtils.format2 and the locale string taking
        // the place of a string resource.
        String tmp = com.jaltatia.datepickerlibrary.date.DateFormatUtils.format2(locale, SpanUtils2.SYMBOL);
        int addStrBegin = tmp.indexOf(SpanUtils2.SYMBOL);
        int addStrEnd = addStr.length() + addStrBegin;
        String s = com.jaltatia.datepickerlibrary.date.DateFormatUtils.format2(locale, addStr);
        SpannableString ss = new SpannableString(s);
        if (!TextUtils.isEmpty(fontFamily)) {
            ss.setSpan(new TypefaceSpan(fontFamily), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (addStrSize > 0) {
            ss.setSpan(new AbsoluteSizeSpan(addStrSize, true), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(new ForegroundColorSpan(color), addStrBegin, addStrEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The caller supplies the range. start and end must lie within text, with start no greater
     * than end, or setSpan throws.
     */
    public SpannableString applyClickableRange(String text, int start, int end, boolean underline, int normalColor, int pressedColor, SpanClickListener listener) {
        SpannableString ss = new SpannableString(text);
        if (listener != null) {
            ss.setSpan(new ColoredClickableSpan(normalColor, pressedColor, underline) {

                @Override
                public void onClick(View widget) {
                    listener.onPrimaryClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (underline) {
                ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public SpannableString buildDualLinkText(Context context, int strId, String firstAddStr, String secondAddStr, boolean underline, int normalColor, int pressedColor, SpanClickListener listener) {
        // Both real arguments are formatted in, and each is located by indexOf over the whole
        // result, so the first occurrence wins. If the same text appears earlier in the string,
        // e.g. in the template's fixed wording or inside the other argument, the span lands there.
        // A null argument makes indexOf throw NullPointerException.
        String tmp = context.getString(strId, firstAddStr, secondAddStr);
        int addStrBegin1 = tmp.indexOf(firstAddStr);
        int addStrEnd1 = firstAddStr.length() + addStrBegin1;
        int addStrBegin2 = tmp.indexOf(secondAddStr);
        int addStrEnd2 = secondAddStr.length() + addStrBegin2;
        SpannableString ss = new SpannableString(tmp);
        if (listener != null) {
            ss.setSpan(new ColoredClickableSpan(normalColor, pressedColor, underline) {

                @Override
                public void onClick(View widget) {
                    listener.onPrimaryClick(widget);
                }
            }, addStrBegin1, addStrEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second range reports through onSecondaryClick, so one listener can tell the two
            // links apart.
            ss.setSpan(new ColoredClickableSpan(normalColor, pressedColor, underline) {

                @Override
                public void onClick(View widget) {
                    listener.onSecondaryClick(widget);
                }
            }, addStrBegin2, addStrEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (underline) {
                ss.setSpan(new UnderlineSpan(), addStrBegin1, addStrEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), addStrBegin2, addStrEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * 根据传入参数创建字符串；例：iconFirst，true-产生字符串“icon 字符串”，false-字符串“字符串 icon”
     */
    public SpannableStringBuilder buildIconText(Context context, String str, int icon, boolean iconFirst) {
        if (!TextUtils.isEmpty(str)) {
            SpannableStringBuilder ssb;
            String totalStr;
            if (iconFirst) {
                // The literal "icon" is placeholder text that the IconSpan draws over on screen.
                // The space keeps a gap between the image and the text.
                totalStr = "icon " + str;
                ssb = new SpannableStringBuilder(totalStr);
            } else {
                totalStr = str + " icon";
                ssb = new SpannableStringBuilder(totalStr);
            }

            // Every "icon" in the combined text gets an IconSpan, including any inside str, e.g.
            // str "icon set" with iconFirst yields "icon icon set" with two images.
            Pattern p = Pattern.compile("icon");
            Matcher m = p.matcher(totalStr);
            while (m.find()) {
                ssb.setSpan(new IconSpan(context, icon), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        } else {
            return null;
        }
    }

    /**
     * 在最后一个空格处（无空格时在最后一个字符前）换行，并在末尾追加图标
     */
    public SpannableStringBuilder buildWrappedIconText(Context context, String str, int icon) {
        if (!TextUtils.isEmpty(str)) {
            String totalStr;
            if (str.contains(" ")) {
                int lastSpaceIndex = str.lastIndexOf(" ");
                // The last space becomes a line break only if at least two characters follow it,
                // e.g. "Add new camera" becomes "Add new" over "camera", while "Go to A" stays on
                // one line.
                if (lastSpaceIndex >= 0 && lastSpaceIndex < str.length() - 2) {
                    String strFirst = str.substring(0, lastSpaceIndex);
                    String strSecond = str.substring(lastSpaceIndex + 1, str.length());
                    str = strFirst + "\n" + strSecond;
                }
            } else {
                // With no space, the break goes before the last character, e.g. "Camera" becomes
                // "Camer" over "a". A one-character string becomes a line break followed by that
                // character.
                String strFirst = str.substring(0, str.length() - 1);
                String strSecond = str.substring(str.length() - 1, str.length());
                str = strFirst + "\n" + strSecond;
            }
            totalStr = str + " icon";
            SpannableStringBuilder ssb = new SpannableStringBuilder(totalStr);
            Pattern p = Pattern.compile("icon");
            Matcher m = p.matcher(totalStr);
            while (m.find()) {
                ssb.setSpan(new IconSpan(context, icon), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        } else {
            return null;
        }
    }

    /**
     * Primary serves every single-link builder and the first link of buildDualLinkText. Secondary
     * serves only that method's second link.
     */
    public interface SpanClickListener {
        void onPrimaryClick(View widget);

        void onSecondaryClick(View widget);
    }

    /**
     * Returns a new handler on each call. Its pressedSpan is per handler, so a handler shared
     * across TextViews also shares that press state.
     */
    public LinkMovementMethod createLinkMovementMethod() {
        return new LinkTouchHandler();
    }

    public class LinkTouchHandler extends LinkMovementMethod {
        /**
         * The span pressed by the current gesture, or null once the gesture ends or leaves it.
         */
        private ColoredClickableSpan pressedSpan = null;

        /**
         * Maps the touch point to a character offset. It subtracts the TextView's padding, adds
         * its scroll offset, finds the line for y and the nearest offset on that line for x, then
         * takes the first ColoredClickableSpan covering that offset, or null.
         */
        public ColoredClickableSpan findSpanAt(TextView widget, Spannable text, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ColoredClickableSpan[] link = text.getSpans(off, off, ColoredClickableSpan.class);
            return link.length > 0 ? link[0] : null;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
            // Down marks the span under the finger as pressed and selects its text range, so it is
            // drawn in pressedColor.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpanAt(widget, text, event);
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    Selection.setSelection(text, text.getSpanStart(pressedSpan), text.getSpanEnd(pressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Sliding off the pressed span cancels the press, so a later release no longer
                // reaches super and no click fires. Sliding onto a different span does not press
                // it.
                ColoredClickableSpan touchedSpan = findSpanAt(widget, text, event);
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(text);
                }
            } else {
                // Up, cancel and any other action end the press. The event is passed to
                // LinkMovementMethod only while a press is still active, and on ACTION_UP that
                // class calls onClick of the span under the finger. Returning true consumes every
                // event, including touches outside any link.
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    super.onTouchEvent(widget, text, event);
                }
                pressedSpan = null;
                Selection.removeSelection(text);
            }
            return true;
        }
    }

    /**
     * Inner non-static class, so each instance is tied to a SpanUtils2 instance. The anonymous
     * subclasses in the builders supply onClick.
     */
    public abstract class ColoredClickableSpan extends ClickableSpan {
        private boolean pressed;
        private int normalColor;
        private int pressedColor;
        private boolean underlined;

        public ColoredClickableSpan(int normalColor, int pressedColor) {
            super();
            this.normalColor = normalColor;
            this.pressedColor = pressedColor;
            this.underlined = false;
        }

        public ColoredClickableSpan(int normalColor, int pressedColor, boolean underlined) {
            super();
            this.normalColor = normalColor;
            this.pressedColor = pressedColor;
            this.underlined = underlined;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link color and underline that ClickableSpan sets, choosing the color by
            // pressed, which only LinkTouchHandler changes.
            ds.setColor(this.pressed ? pressedColor : normalColor);
            ds.setUnderlineText(this.underlined);
        }
    }

    public class IconSpan extends ImageSpan {

        public IconSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        /**
         * 图片垂直居中
         *
         * @param canvas 画布
         * @param text   文本
         * @param start  ImageSpan的开始位置
         * @param end    ImageSpan的结束位置
         * @param x      绘制的横坐标
         * @param top    顶部
         * @param y      基线
         * @param bottom 底部
         * @param paint  画笔
         */
        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // Centers the drawable in the line box rather than on the baseline y. bounds.bottom
            // serves as its height because ImageSpan gives the drawable bounds starting at 0, e.g.
            // top 0, bottom 60 and a 40 px icon give transY 10.
            int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        /**
         * 返回ImageSpan的宽度，并调整字体度量使图片相对文字垂直居中
         *
         * @param paint 画笔
         * @param text  当前所测量的文本对象
         * @param start ImageSpan的开始位置
         * @param end   ImageSpan的结束位置
         * @param fm    字体度量
         */
        @Override
        public int getSize(Paint paint, CharSequence text,
                           int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {

                // 根据文字高度调整行的上下范围
                Paint.FontMetricsInt mFontMetrics = paint.getFontMetricsInt();
                int mFontHeight = mFontMetrics.bottom - mFontMetrics.top;

                // Sets the line metrics so the icon's height is split evenly around a point a
                // quarter of the font height above the baseline. For example, a 48 px icon with a
                // 40 px font height gives top and ascent -34 and bottom and descent 14, a 48 px
                // span. Integer division truncates each half.
                int mSpaceHeight = (rect.bottom - rect.top) / 2 - mFontHeight / 4;
                fm.top = fm.ascent = -(rect.bottom - rect.top) / 2 - mFontHeight / 4;
                fm.bottom = mSpaceHeight;
                fm.descent = mSpaceHeight;
            }
            // The width is rect.right, which equals the drawable width since its bounds start at
            // 0.
            return rect.right;
        }

    }

}
