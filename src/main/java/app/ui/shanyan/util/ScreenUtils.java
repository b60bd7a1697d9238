/*
 * Converts between dp and pixels using the display density.
 */
package app.ui.shanyan.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5,
     * giving 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度, inDp 为 true 时单位是 dp, 否则 px
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return inDp ? (int) (width / context.getResources().getDisplayMetrics().density) : width;
    }
}
