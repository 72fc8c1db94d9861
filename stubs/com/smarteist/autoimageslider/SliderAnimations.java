// Stand-in for smarteist AutoImageSlider (not served here): the page transform setting Tab_explore passes.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
