// Stand-in for daimajia AndroidImageSlider's BaseSliderView (the served jar is pre-AndroidX and crashes when
// inflated): Tab_explore implements its click listener interface and never gets a call.
package com.daimajia.slider.library.SliderTypes;

/**
 * Has no slide view, only the click interface.
 */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
