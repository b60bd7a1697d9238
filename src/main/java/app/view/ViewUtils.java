/*
 * Makes a view square by writing one pixel size into both layout-param dimensions; the view must
 * already have layout params.
 */
package app.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * 设置 view 的宽高 (px)
     */
    public static void setSize(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }
}
