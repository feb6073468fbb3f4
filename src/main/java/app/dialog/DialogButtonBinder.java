/*
 * Binds click callbacks to views inside one AlertDialog. Each bound view gets a mode-0
 * DialogClickListener that passes this binder's dialog and the clicked view to the callback.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

import java.util.Objects;

public final class DialogButtonBinder {
    public final AlertDialog dialog;

    public DialogButtonBinder(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 给对话框中 id 对应的视图设置点击回调, 找不到视图时不做处理
     */
    public final void bindButton(int id, DialogButtonCallback callback) {
        // findViewById returns null when no view with this id is in the dialog, which is the else
        // case.
        View buttonClick = this.dialog.findViewById(id);
        if (buttonClick != null) {
            buttonClick.setOnClickListener(new DialogClickListener(0,this,callback));
        } else {
            Objects.toString(this.dialog);
        }
    }
}
