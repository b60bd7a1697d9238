// Stand-in for the GPUImage build the camera calls (not served): brightens by 2^exposure.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure;

    public void setExposure(float exposure) {
        this.exposure = exposure;
        changed();
    }

    @Override
    void apply(ColorMatrix colors, float[] scale) {
        float gain = (float) Math.pow(2, exposure);
        ColorMatrix brightness = new ColorMatrix();
        brightness.setScale(gain, gain, gain, 1f);
        colors.postConcat(brightness);
    }
}
