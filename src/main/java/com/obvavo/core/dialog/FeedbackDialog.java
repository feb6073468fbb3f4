package com.obvavo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import app.dialog.DialogClickListener;

import com.obvavo.core.R;

/**
 * The player's feedback: a text and a submit button. The project names no server for it, so a
 * submitted text goes to the log.
 */
public final class FeedbackDialog extends Dialog {
    public FeedbackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);
        EditText input = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(new DialogClickListener(1, this, input));
    }

    /**
     * An empty text asks for one and keeps the dialog open; any other is taken with thanks and
     * closes it.
     */
    public static void onSubmitClick(FeedbackDialog dialog, EditText input, View v) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(dialog.getContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("FeedbackDialog", "feedback: " + text);
        Toast.makeText(dialog.getContext(), R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
