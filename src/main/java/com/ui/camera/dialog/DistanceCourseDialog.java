/*
 * Tutorial dialog with a close button. It cannot be cancelled on its first showing. Closing it
 * through the button stores a flag in SPUtils, and later showings can then be cancelled normally.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.SPUtils;

public class DistanceCourseDialog extends BaseDialog {

    private ImageView closeView;

    public static DistanceCourseDialog newInstance() {
        return new DistanceCourseDialog();
    }

    @Override
    protected void initView(Bundle arguments) {
        closeView = rootView.findViewById(R.id.ivClose);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.distance_course_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // If the key has never been written, the default of true treats the dialog as being shown
        // for the first time.
        boolean isFirstDistanceCourse = SPUtils.getInstance().getBoolean("isFirstDistanceCourse", true);
        if (isFirstDistanceCourse) {
            // On the first showing, back and outside touches are disabled, so only the close
            // button, which also writes the flag, can dismiss it.
            setCancelable(false);
        }
    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(v -> {
            dismiss();

            // Later instances read false here and stay cancelable.
            SPUtils.getInstance().put("isFirstDistanceCourse", false);
        });
    }
}
