/*
 * Click listener whose effect is chosen by the action code given at construction. Every branch
 * first closes the floating menu through the manager. It then either opens a dialog or forwards
 * the click to a callback.
 */
package app.menu;

import android.view.View;

import com.obvavo.core.dialog.DialogTool;
import com.obvavo.core.dialog.FeedbackDialog;
import com.obvavo.floatView.FloatMenuManager;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final FloatMenuManager manager;

    public MenuClickListener(FloatMenuManager floatMenuManager, int i) {
        this.action = i;
        this.manager = floatMenuManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Action 0 opens the terms dialog with type 1, and action 1 opens it with type 2. Action 2
        // forwards the click to the static callback. Any other value opens the feedback dialog on
        // the manager's static context.
        switch (action) {
            case 0: {
                FloatMenuManager manager = this.manager;
                FloatMenuManager.closeMenu(manager);
                DialogTool.showTermsAndConditionsDialog(FloatMenuManager.getActivity(manager), 1);
                return;
            }
            case 1: {
                FloatMenuManager manager = this.manager;
                FloatMenuManager.closeMenu(manager);
                DialogTool.showTermsAndConditionsDialog(FloatMenuManager.getActivity(manager), 2);
                return;
            }
            case 2:
                FloatMenuManager.closeMenu(this.manager);
                // When no callback is registered, action 2 only closes the menu.
                if (FloatMenuManager.getClickCallback() != null) {
                    FloatMenuManager.getClickCallback().onClick(v);
                    return;
                }
                return;
            default:
                FloatMenuManager.closeMenu(this.manager);
                new FeedbackDialog(FloatMenuManager.getContext()).show();
                return;
        }
    }
}
