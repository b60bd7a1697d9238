// Stand-in for the GPUImage build the camera calls (not served): no renderer; a filter holds its
// values and GPUImageView applies them to the shown camera frame.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

    GPUImageView owner;

    void attach(GPUImageView owner) {
        this.owner = owner;
    }

    /**
     * Adds this filter's effect: a colour matrix on the frame and a scale (x, y) of the frame.
     */
    void apply(ColorMatrix colors, float[] scale) {
    }

    void changed() {
        if (owner != null) {
            owner.applyFilters();
        }
    }
}
