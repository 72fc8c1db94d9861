// Stand-in for daimajia AndroidImageSlider's PagerIndicator (the served jar is pre-AndroidX and crashes when
// inflated): a plain view bound in the tab_explore layouts.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Draws no dots, unlike the library's indicator.
 */
public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
