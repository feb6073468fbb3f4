package app.dialog;

import android.app.AlertDialog;
import android.view.View;

// 对话框内按钮的点击回调
public interface DialogButtonCallback {
    /**
     * Gets the dialog that owns the button together with the clicked view.
     */
    void onButtonClick(AlertDialog dialog, View v);
}
