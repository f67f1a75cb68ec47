// Stand-in for MPAndroidChart's Easing (library not served): only the easing option the app
// passes to animateY. The stand-in charts do not animate, so the option is only carried.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
