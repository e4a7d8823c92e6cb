// Stand-in for Duolingo's RtlViewPager (com.duolingo.open:rtl-viewpager, not served): the app only
// builds and extends it as a ViewPager; this one lays pages out left to right in every direction.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
