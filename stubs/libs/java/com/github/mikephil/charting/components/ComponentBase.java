// Stand-in for MPAndroidChart's ComponentBase (library not served): the settings the app gives
// every chart part (legend, axes, description). The stand-in charts store them and draw no parts.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
