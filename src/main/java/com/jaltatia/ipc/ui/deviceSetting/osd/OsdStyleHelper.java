/*
 * Maps the device's numeric OSD style codes to names, swatch drawables, text colors, text sizes
 * and labels, and converts positions between a fixed 0–10000 grid and view pixels. Everything is
 * static and holds no state. Most mappers are a switch whose default branch returns a fallback:
 * auto for names and labels, white for colors and drawables, and the medium size for text.
 * applyOsdStyle combines the pieces for one CustomMoveTextView. It scales the stored grid
 * coordinates to the preview's pixel size with scaleToView, sets a pixel text size from
 * getTextSizePx, and then sets the text.
 */
package com.jaltatia.ipc.ui.deviceSetting.osd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.jaltatia.ipc.feature.devicesetting.base.CustomMoveTextView;
import com.jaltatia.vigi.R;

/**
 * Shared style helper for OSD preview pages.
 * Centralizes font color, font size and coordinate conversion rules.
 */
public class OsdStyleHelper {
    // Coordinates range from 0 to 10000 on both axes
    public static final int COORDINATE_SCALE = 10000;


    /**
     * Code 0 and any code outside 1–6 both yield "auto"; 3 is the only code that yields "adapt".
     */
    public static String getFontColorName(int fontColor) {
        switch (fontColor) {
            case 1: return "black";
            case 2: return "white";
            case 3: return "adapt";
            case 4: return "red";
            case 5: return "green";
            case 6: return "blue";
            case 0:
            default:
                return "auto";
        }
    }
    /**
     * Reverse lookup that covers only black, red, green, blue and white. Any other name, including
     * "auto" and "adapt", falls to the white code 2. A null name makes the string switch throw
     * NullPointerException.
     */
    public static int getFontColorValue(String name) {
        switch (name) {
            case "black":
                return 1;
            case "red":
                return 4;
            case "green":
                return 5;
            case "blue":
                return 6;
            case "white":
            default:
                return 2;
        }
    }

    /**
     * Maps a 0–10000 grid value to pixels along the chosen axis; the other axis size is ignored.
     * Multiplying before dividing keeps precision, and the integer division truncates. Example: x
     * = 2500 on a 984 px wide view gives 2500*984/10000 = 246.
     */
    public static int scaleToView(int coordinate, boolean isHorizontal, int viewWidth, int viewHeight) {
        if (isHorizontal) {
            return coordinate * viewWidth / COORDINATE_SCALE;
        } else {
            return coordinate * viewHeight / COORDINATE_SCALE;
        }
    }

    /**
     * Picks the swatch drawable for a color type; 0 (auto), 3 (adapt) and unknown types all fall
     * to the white swatch.
     */
    public static Drawable getFontColorDrawable(Context context,int fontColorType){
        switch (fontColorType){
            case 1:// black
                return ContextCompat.getDrawable(context,R.drawable.rect_osd_font_color_black_24);

            case 4:// red
                return ContextCompat.getDrawable(context,R.drawable.rect_osd_font_color_red_24);

            case 5:// green
                return ContextCompat.getDrawable(context,R.drawable.rect_osd_font_color_green_24);

            case 6:// blue
                return ContextCompat.getDrawable(context,R.drawable.rect_osd_font_color_blue_24);

            case 2:// white
            default:
                return ContextCompat.getDrawable(context,R.drawable.rect_osd_font_color_white_24);
        }
    }

    /**
     * A fontColorValue of 0 or 2 forces white before fontColorType is looked at. Otherwise the
     * type selects black, red, green or blue, and any other type also gives white.
     */
    public static int getTextColor(Context context,int fontColorValue , int fontColorType) {
        if (fontColorValue == 0 || fontColorValue == 2) {
            return context.getResources().getColor(R.color.white);
        }
        switch (fontColorType){
            case 1:
                return context.getResources().getColor(R.color.black);

            case 4:
                return context.getResources().getColor(R.color.osd_setting_red);

            case 5:
                return context.getResources().getColor(R.color.osd_setting_green);

            case 6:
                return context.getResources().getColor(R.color.osd_setting_blue);

            case 2:
            default:
                return context.getResources().getColor(R.color.white);
        }

    }

    /**
     * Only fontColorValue matters: 0 gives the auto label and every other value gives the adapt
     * label. fontColorType is not read.
     */
    public static String getColorModeLabel(Context context, int fontColorValue, int fontColorType){
        if(fontColorValue == 0){
            return context.getResources().getString(R.string.setting_osd_font_color_auto);
        }else {
            return context.getResources().getString(R.string.setting_osd_font_color_adapt);
        }
    }

    /**
     * Size codes 1–4 map to the 10, 11, 12 and 13 text-size dimensions, and 0 or an unknown code
     * reuses the 12 dimension, the same as medium. getDimension returns a pixel value already
     * scaled for the display.
     */
    public static float getTextSizePx(Context context, int fontSize) {
        switch (fontSize) {
            case 1:// minimum
                return context.getResources().getDimension(R.dimen.tpds_all_text_size_10);

            case 2:// small
                return context.getResources().getDimension(R.dimen.tpds_all_text_size_11);

            case 3:// medium
                return context.getResources().getDimension(R.dimen.tpds_all_text_size_12);

            case 4:// big
                return context.getResources().getDimension(R.dimen.tpds_all_text_size_13);
            case 0:
            default:
                return context.getResources().getDimension(R.dimen.tpds_all_text_size_12);
        }
    }

    /**
     * Plain sp numbers on a different scale from getTextSizePx: codes 1–4 give 10, 12, 14 and 16,
     * and 0 or an unknown code gives 14. The context argument is not used.
     */
    public static int getTextSizeSp(Context context, int fontSize) {
        switch (fontSize) {
            case 1:// minimum
                return 10;

            case 2:// small
                return 12;

            case 3:// medium
                return 14;

            case 4:// big
                return 16;

            case 0:
            default:
                return 14;
        }
    }

    /**
     * Label for a size code; 0 and unknown codes give the auto label, so loadFontSizeNames still
     * gets a row for a code it cannot name.
     */
    public static String getFontSizeLabel(Context context, int fontSize) {
        switch (fontSize) {
            case 1:// minimum
                return context.getResources().getString(R.string.setting_osd_font_size_minimum);

            case 2:// small
                return context.getResources().getString(R.string.setting_osd_font_size_small);

            case 3:// medium
                return context.getResources().getString(R.string.setting_osd_font_size_medium);

            case 4:// big
                return context.getResources().getString(R.string.setting_osd_font_size_big);

            case 0:
            default:
                return context.getResources().getString(R.string.setting_osd_font_size_auto);
        }
    }

    /**
     * Returns the negation of the listed test. The result is true only when c is none of NUL, tab,
     * newline or carriage return and also lies outside the 0x20–0xD7FF and 0xE000–0xFFFD ranges.
     */
    public static boolean isValidXmlChar(char c) {
        return !((c == 0) || (c == '\t') || (c == '\n') || (c == '\r')
                || ((c >= 0x00020) && (c <= 0xD7FF))
                || ((c >= 0x0E000) && (c <= 0x0FFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF)));
    }

    //Convert pixel coordinate to the 0-10000 coordinate range
    public static int pixelToCoordinate(int pixelValue, boolean isHorizontal, int viewWidth, int viewHeight) {
        // Inverse of scaleToView: pixels to the 0–10000 grid along one axis, truncated. Example:
        // 246 px on a 984 px width gives 246*10000/984 = 2500. A zero view size on the chosen axis
        // throws ArithmeticException.
        if (isHorizontal) {
            return pixelValue * COORDINATE_SCALE / viewWidth;
        } else {
            return pixelValue * COORDINATE_SCALE / viewHeight;
        }
    }

    public static void applyOsdStyle(Context context,
                                     CustomMoveTextView textView,
                                     int xCoordinate, int yCoordinate,
                                     String text, int fontSize,
                                     int viewWidth, int viewHeight) {
        // xCoordinate,yCoordinate are in the 0-10000 coordinate range
        textView.setOffset(scaleToView(xCoordinate, true, viewWidth, viewHeight),
                scaleToView(yCoordinate, false, viewWidth, viewHeight));
        // COMPLEX_UNIT_PX is needed because getTextSizePx already returns pixels; the default sp
        // unit would scale the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSizePx(context, fontSize));
        textView.setText(text);
    }
}
