/*
 * Builds the float menu over an activity: the constructor inflates the float_menu bar and a
 * FloatMenuView icon into the content, and wires each bar item to a MenuClickListener by its
 * index. A click on the icon toggles the bar. Opening resets the icon, places the bar beside it
 * with the icon's gravity and top margin, and schedules a BackgroundCheckTask on the shared TIMER.
 * Closing hides the bar and cancels that task. The static accessors take a manager, so the
 * listeners and handlers reach its activity, icon, handler and drag state.
 */
package com.obvavo.floatView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.dialog.BackgroundCheckTask;
import app.menu.ClickCallback;
import app.menu.ContextHolder;
import app.menu.MenuClickListener;
import app.menu.MenuHandler;

import com.obvavo.core.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The float menu over the game's activity: a tap on its icon (FloatMenuView) opens a bar with
 * the user agreement, the privacy policy, the game's own item (the ClickCallback) and feedback
 * (MenuClickListener actions 0 to 3). The bar closes CLOSE_DELAY_MILLIS after it opened.
 */
public final class FloatMenuManager {
    /**
     * In milliseconds: 3000 ms is 3 s.
     */
    static final long CLOSE_DELAY_MILLIS = 3000L;
    /** Runs the menu's and the icon's delayed tasks (BackgroundCheckTask modes 1 and 2). */
    static final Timer TIMER = new Timer("float-menu", true);
    /**
     * Static, and each constructor overwrites it, so getContext gives the latest manager's
     * activity; a manager must be built before getContext is called.
     */
    private static ContextHolder contextHolder;
    /**
     * Static and shared by all managers; null until setClickCallback runs.
     */
    private static ClickCallback clickCallback;
    private final Activity activity;
    private final View menu;
    private final FloatMenuView menuView;
    private final Handler handler = new MenuHandler(this, 0);
    /**
     * Null before the first openMenu; each open replaces it.
     */
    private TimerTask closeTask;

    public FloatMenuManager(Activity activity) {
        this.activity = activity;
        contextHolder = new ContextHolder(activity);
        // Inflated with no parent; addContentView below gives it its layout params.
        menu = LayoutInflater.from(activity).inflate(R.layout.float_menu, null);
        // The array index is the action number each item sends, so reordering the array changes
        // what a click does.
        int[] items = {R.id.menu_terms, R.id.menu_privacy, R.id.menu_more, R.id.menu_feedback};
        for (int action = 0; action < items.length; action++) {
            menu.findViewById(items[action]).setOnClickListener(new MenuClickListener(this, action));
        }
        // Kept hidden until the icon's first click.
        menu.setVisibility(View.GONE);
        // Added before the icon, so the icon, added later, draws above it in the content frame.
        activity.addContentView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        menuView = new FloatMenuView(activity);
        // With the bar showing, a click closes it and restarts the icon's hide countdown;
        // otherwise openMenu resets the icon itself.
        menuView.setOnClickListener(v -> {
            if (menu.getVisibility() == View.VISIBLE) {
                closeMenu(this);
                menuView.reset();
            } else {
                openMenu();
            }
        });
        // These are the params that reset set through updateLayout in the icon's constructor.
        activity.addContentView(menuView, menuView.getLayoutParams());
    }

    /**
     * Example: icon at END|TOP, topMargin 200, width 144 px gives the bar END|TOP, topMargin 200,
     * and a 144 px margin on both sides, so it starts just past the icon on whichever edge it is
     * anchored.
     */
    private void openMenu() {
        menuView.reset();
        // The cast holds because updateLayout always sets FrameLayout params.
        FrameLayout.LayoutParams icon = (FrameLayout.LayoutParams) menuView.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, icon.gravity);
        params.topMargin = icon.topMargin;
        params.leftMargin = params.rightMargin = menuView.getWidth();
        menu.setLayoutParams(params);
        menu.setVisibility(View.VISIBLE);
        TIMER.schedule(closeTask = new BackgroundCheckTask(this, 1), CLOSE_DELAY_MILLIS);
    }

    /**
     * Cancelling a task that already ran or was cancelled has no effect, so a second close is
     * harmless.
     */
    public static void closeMenu(FloatMenuManager manager) {
        manager.menu.setVisibility(View.GONE);
        if (manager.closeTask != null) {
            manager.closeTask.cancel();
        }
    }

    public static Activity getActivity(FloatMenuManager manager) {
        return manager.activity;
    }

    public static FloatMenuView getMenuView(FloatMenuManager manager) {
        return manager.menuView;
    }

    public static boolean isDragging(FloatMenuManager manager) {
        return manager.menuView.dragging;
    }

    public static Handler getHandler(FloatMenuManager manager) {
        return manager.handler;
    }

    public static Context getContext() {
        return contextHolder.context;
    }

    public static ClickCallback getClickCallback() {
        return clickCallback;
    }

    /**
     * The game's own menu item hands its click here; with none, the item only closes the menu.
     */
    public static void setClickCallback(ClickCallback callback) {
        clickCallback = callback;
    }
}
