// Stand-in for daimajia AndroidImageSlider's SliderLayout (the served jar is pre-AndroidX and crashes when
// inflated): a plain view; the app only keeps a reference to it.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows and cycles no slides, unlike the library's slider.
 */
public class SliderLayout extends FrameLayout {

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
