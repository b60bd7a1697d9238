// Stand-in for the GPUImage build the camera calls (not served): the filters applied in order.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    @Override
    void attach(GPUImageView owner) {
        super.attach(owner);
        for (GPUImageFilter filter : filters) {
            filter.attach(owner);
        }
    }

    @Override
    void apply(ColorMatrix colors, float[] scale) {
        for (GPUImageFilter filter : filters) {
            filter.apply(colors, scale);
        }
    }
}
