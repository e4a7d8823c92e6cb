// Stand-in for zyyoona7 WheelView 2.x pickerview (com.zyyoona7:pickerview, not served): the wheel
// styling a picker made of several wheels passes on to each of its wheels. Int sizes are px,
// float sizes dp (text sizes sp), as on WheelView.
package com.zyyoona7.picker.interfaces;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.zyyoona7.wheel.WheelView;

public interface WheelPicker {
    void setVisibleItems(int visibleItems);

    void setResetSelectedPosition(boolean resetSelectedPosition);

    void setCyclic(boolean cyclic);

    void setAutoFitTextSize(boolean autoFitTextSize);

    void setTextSize(int textSizePx);

    void setTextSize(float textSizeSp);

    void setMinTextSize(int minTextSizePx);

    void setMinTextSize(float minTextSizeSp);

    void setTextAlign(Paint.Align textAlign);

    void setTextPadding(int textPaddingPx);

    void setTextPadding(float textPaddingDp);

    void setTextPaddingLeft(int textPaddingLeftPx);

    void setTextPaddingLeft(float textPaddingLeftDp);

    void setTextPaddingRight(int textPaddingRightPx);

    void setTextPaddingRight(float textPaddingRightDp);

    void setLineSpacing(int lineSpacingPx);

    void setLineSpacing(float lineSpacingDp);

    void setNormalTextColor(int color);

    void setNormalTextColorRes(int colorRes);

    void setSelectedTextColor(int color);

    void setSelectedTextColorRes(int colorRes);

    void setTypeface(Typeface typeface);

    void setLeftText(CharSequence text);

    void setLeftTextSize(int textSizePx);

    void setLeftTextSize(float textSizeSp);

    void setLeftTextColor(int color);

    void setLeftTextColorRes(int colorRes);

    void setLeftTextMarginRight(int marginRightPx);

    void setLeftTextMarginRight(float marginRightDp);

    void setLeftTextGravity(int gravity);

    void setRightText(CharSequence text);

    void setRightTextSize(int textSizePx);

    void setRightTextSize(float textSizeSp);

    void setRightTextColor(int color);

    void setRightTextColorRes(int colorRes);

    void setRightTextMarginLeft(int marginLeftPx);

    void setRightTextMarginLeft(float marginLeftDp);

    void setRightTextGravity(int gravity);

    void setShowDivider(boolean showDivider);

    void setDividerType(WheelView.DividerType dividerType);

    void setDividerColor(int color);

    void setDividerColorRes(int colorRes);

    void setDividerHeight(int dividerHeightPx);

    void setDividerHeight(float dividerHeightDp);

    void setDividerCap(Paint.Cap cap);

    void setDividerOffsetY(int offsetYPx);

    void setDividerOffsetY(float offsetYDp);

    void setWheelDividerPadding(int paddingPx);

    void setWheelDividerPadding(float paddingDp);

    void setShowCurtain(boolean showCurtain);

    void setCurtainColor(int color);

    void setCurtainColorRes(int colorRes);

    void setCurved(boolean curved);

    void setCurvedArcDirection(WheelView.CurvedArcDirection direction);

    void setCurvedArcDirectionFactor(float factor);

    void setRefractRatio(float ratio);

    void setSoundEffect(boolean soundEffect);

    void setSoundResource(int soundResource);

    void setSoundVolume(float soundVolume);
}
