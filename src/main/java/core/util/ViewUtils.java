package core.util;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;

public class ViewUtils {

    /**
     * 设置 view 的宽度 (px)
     */
    public static void resize(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * 设置 view 的外边距 (dp)
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(SizeUtils.dp2px(left), SizeUtils.dp2px(top), SizeUtils.dp2px(right), SizeUtils.dp2px(bottom));
        view.setLayoutParams(params);
    }
}
