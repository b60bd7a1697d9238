/*
 * Dialog that asks for a height and passes the entered text to an optional HeightConfirmListener.
 * The OK button keeps the dialog open and shows a toast while the field is empty. Otherwise it
 * dismisses the dialog and hands over the raw string.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class DistanceDialog extends BaseDialog {

    public interface HeightConfirmListener {
        void onHeightConfirmed(String height);
    }

    private Button okButton;
    private EditText heightInput;

    private HeightConfirmListener heightListener;

    public static DistanceDialog newInstance() {
        return new DistanceDialog();
    }

    @Override
    protected void initView(Bundle arguments) {
        okButton = rootView.findViewById(R.id.btnOk);
        heightInput = rootView.findViewById(R.id.etHeight);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.distance_edit_height_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(v -> {
            // 判空
            String height = heightInput.getText().toString();
            // Only a zero-length string is rejected. Whitespace or non-numeric text passes through
            // unchanged.
            if (StringUtils.isEmpty(height)) {
                ToastUtils.showShort("请输入高度");
                return;
            }

            // The dialog closes only after the input passes the check, so empty input keeps it
            // open for another try.
            dismiss();
            if (null != heightListener) {
                // The text is passed on unparsed. Turning it into a number is up to the listener.
                heightListener.onHeightConfirmed(height);
            }
        });
    }

    public void setHeightListener(HeightConfirmListener heightListener) {
        this.heightListener = heightListener;
    }
}
