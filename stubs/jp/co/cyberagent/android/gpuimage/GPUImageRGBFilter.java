// Stand-in for the GPUImage build the camera calls (not served): multiplies each colour channel.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageRGBFilter extends GPUImageFilter {

    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;

    public void setRed(float red) {
        this.red = red;
        changed();
    }

    public void setGreen(float green) {
        this.green = green;
        changed();
    }

    public void setBlue(float blue) {
        this.blue = blue;
        changed();
    }

    @Override
    void apply(ColorMatrix colors, float[] scale) {
        ColorMatrix channels = new ColorMatrix();
        channels.setScale(red, green, blue, 1f);
        colors.postConcat(channels);
    }
}
