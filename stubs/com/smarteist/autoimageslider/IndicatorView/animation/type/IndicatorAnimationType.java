// Stand-in for smarteist AutoImageSlider (not served here): the indicator animation setting Tab_explore passes.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
