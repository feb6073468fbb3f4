package com.obvavo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import app.dialog.DialogButtonBinder;

import com.obvavo.core.R;

public final class DialogTool {
    private DialogTool() {
    }

    /**
     * Shows the user agreement (type 1) or the privacy policy (any other type) over the activity;
     * its OK button closes it.
     */
    public static void showTermsAndConditionsDialog(Activity activity, int type) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(R.layout.dialog_terms).show();
        ((TextView) dialog.findViewById(R.id.terms_title)).setText(type == 1 ? R.string.terms_title : R.string.privacy_title);
        ((TextView) dialog.findViewById(R.id.terms_content)).setText(type == 1 ? R.string.terms_text : R.string.privacy_text);
        new DialogButtonBinder(dialog).bindButton(R.id.btn_confirm, (shown, v) -> shown.dismiss());
    }
}
