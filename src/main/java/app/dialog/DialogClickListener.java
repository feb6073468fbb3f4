/*
 * Click listener that dispatches on mode, with owner and arg holding different types per mode.
 * Mode 0 expects a DialogButtonBinder and a DialogButtonCallback. Any other mode expects a
 * FeedbackDialog and an EditText, which are passed with the view to onSubmitClick.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.obvavo.core.dialog.FeedbackDialog;

/**
 * 通用点击监听器:<br/>
 * mode 为 0 时把点击转给 DialogButtonCallback, 其他值交给 FeedbackDialog 处理
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object arg;

    public DialogClickListener(int mode, Object owner, Object arg) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // The dialog is read from the binder at click time, and the casts throw
                // ClassCastException if owner or arg do not match the mode.
                AlertDialog dialog = ((DialogButtonBinder) this.owner).dialog;
                ((DialogButtonCallback) this.arg).onButtonClick(dialog, v);
                return;
            }
            default:
                FeedbackDialog.onSubmitClick((FeedbackDialog) this.owner, (EditText) this.arg, v);
                return;
        }
    }
}
