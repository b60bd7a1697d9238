// Stand-in for the GPUImage build the camera calls (not served): of the 4x4 transform only the x
// and y scale are applied, as a scale of the shown frame.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageTransformFilter extends GPUImageFilter {

    private float[] transform3D = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public void setTransform3D(float[] transform3D) {
        this.transform3D = transform3D;
        changed();
    }

    @Override
    void apply(ColorMatrix colors, float[] scale) {
        scale[0] *= transform3D[0];
        scale[1] *= transform3D[5];
    }
}
