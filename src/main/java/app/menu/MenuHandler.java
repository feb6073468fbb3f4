/*
 * Handler with three roles picked by the constructor's mode, and target is cast to a different
 * type in each. Mode 0 closes the float menu and resets its view. Mode 1 swaps the menu icon to
 * its hidden image for its side and dims it. Any other mode dispatches messenger messages for a
 * server service. Modes 0 and 1 react only to one what code each and ignore all others. The
 * default mode passes unknown codes to the base Handler.
 */
package app.menu;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.blankj.utilcode.util.MessengerUtils$MessageCallback;
import com.blankj.utilcode.util.MessengerUtils$ServerService;
import com.obvavo.floatView.FloatMenuManager;
import com.obvavo.floatView.FloatMenuView;

import java.util.concurrent.ConcurrentHashMap;

public final class MenuHandler extends Handler {
    public final int mode;
    /**
     * Its runtime type must match mode, or the cast in handleMessage throws ClassCastException.
     */
    public final Object target;

    public MenuHandler(Object obj, int i) {
        super();
        this.mode = i;
        this.target = obj;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        final int what;
        Object obj = this.target;
        switch (mode) {
            case 0:
                if (msg.what == 0) {
                    FloatMenuManager manager = (FloatMenuManager) obj;
                    FloatMenuManager.closeMenu(manager);
                    // The menu view can be null, so reset only runs when a view exists.
                    if (FloatMenuManager.getMenuView(manager) != null) {
                        FloatMenuManager.getMenuView(manager).reset();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (msg.what == 1) {
                    FloatMenuView view = (FloatMenuView) obj;
                    // On the right side the icon uses the right hidden image aligned FIT_END, and
                    // on the left it uses the left hidden image aligned FIT_START.
                    if (view.onRightSide) {
                        view.setImageResource(view.rightHideResId);
                        view.iconView.setScaleType(ImageView.ScaleType.FIT_END);
                    } else {
                        view.setImageResource(view.leftHideResId);
                        view.iconView.setScaleType(ImageView.ScaleType.FIT_START);
                    }
                    // An alpha of 177 out of 255 leaves the icon partly transparent, and active is
                    // cleared before updateLayout runs.
                    view.setImageAlpha(177);
                    view.active = false;
                    view.updateLayout();
                    return;
                }
                return;
            default:
                what = msg.what;
                final MessengerUtils$ServerService serverService = (MessengerUtils$ServerService) obj;
                final ConcurrentHashMap clients = serverService.a;
                switch (what) {
                    // A what of 0 stores msg.replyTo under key msg.arg1 in the service's map, and
                    // a what of 1 removes that key.
                    case 0:
                        clients.put(msg.arg1, msg.replyTo);
                        break;
                    case 1:
                        clients.remove(msg.arg1);
                        break;
                    case 2:
                        // A what of 2 first calls the service's a(msg), then looks up the bundle's
                        // MESSENGER_UTILS string in c.a.
                        serverService.a(msg);
                        BaseBundle data = msg.getData();
                        if (data != null) {
                            String string = data.getString("MESSENGER_UTILS");
                            // A missing bundle, a missing string or no match in c.a skips the
                            // callback, so the message ends after a(msg).
                            if (string != null && com.blankj.utilcode.util.c.a.get(string) != null) {
                                ((MessengerUtils$MessageCallback) com.blankj.utilcode.util.c.a.get(string)).messageCall((Bundle) data);
                            }
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
                break;
        }
    }
}
