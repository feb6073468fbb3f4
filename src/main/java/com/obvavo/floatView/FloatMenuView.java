/*
 * Draws the float menu's 48 dp icon and lets the user drag it. It is placed only by START or END
 * gravity plus a top margin. reset shows the full icon and schedules a BackgroundCheckTask on
 * FloatMenuManager.TIMER. onTouchEvent follows the finger with a translation once the drag passes
 * the touch slop. On release it picks the side nearer the icon's centre, keeps the height and
 * calls reset again. A touch that never became a drag ends in performClick, which reaches the
 * listener that FloatMenuManager sets.
 */
package com.obvavo.floatView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.dialog.BackgroundCheckTask;
import app.menu.MenuHandler;

import com.obvavo.core.R;

import java.util.TimerTask;

/**
 * The float menu's icon on the left or right edge of the game. A drag takes it to either edge;
 * HIDE_DELAY_MILLIS after it was last used it hides half behind its edge, dimmed (MenuHandler
 * mode 1).
 */
public final class FloatMenuView extends FrameLayout {
    /**
     * In milliseconds: 5000 ms is 5 s.
     */
    static final long HIDE_DELAY_MILLIS = 5000L;
    public final ImageView iconView;
    public final Handler handler = new MenuHandler(this, 1);
    public final int leftHideResId = R.drawable.float_icon_left_hide;
    public final int rightHideResId = R.drawable.float_icon_right_hide;
    /**
     * True from the move that passes the touch slop until the finger lifts or the gesture is
     * cancelled.
     */
    public boolean dragging;
    /**
     * False at first, so a new icon starts at the left edge.
     */
    public boolean onRightSide;
    public boolean active;
    /**
     * The top margin in pixels from the last drop, never negative, and 0 at first.
     */
    private int top;
    /**
     * Raw screen coordinates, so the reference point stays fixed while the view's own translation
     * moves it.
     */
    private float downX;
    private float downY;
    private TimerTask hideTask;

    public FloatMenuView(Context context) {
        super(context);
        setId(R.id.float_menu_view);
        iconView = new ImageView(context);
        // Converts dp to px: at density 3.0, 48 × 3 = 144 px.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        reset();
    }

    /**
     * Shows the whole icon at full strength, and hides it again HIDE_DELAY_MILLIS later.
     */
    public void reset() {
        // Only the latest countdown may hide the icon, so each reset restarts the full 5 s.
        if (hideTask != null) {
            hideTask.cancel();
        }
        setImageResource(R.drawable.float_icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setImageAlpha(255);
        active = true;
        updateLayout();
        FloatMenuManager.TIMER.schedule(hideTask = new BackgroundCheckTask(this, 2), HIDE_DELAY_MILLIS);
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setImageAlpha(int alpha) {
        iconView.setImageAlpha(alpha);
    }

    /**
     * Puts the icon at its edge and height in the game's content.
     */
    public void updateLayout() {
        // New params on each call, with gravity END|TOP on the right side or START|TOP on the
        // left.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (onRightSide ? Gravity.END : Gravity.START) | Gravity.TOP);
        params.topMargin = top;
        setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true claims the gesture so the move and up events arrive.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The distance is measured from the down point, not per move, so a slow drag still
                // crosses the slop: dx 6 and dy 8 give 10 px.
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                // Once set, it holds for the rest of the gesture, even if the finger returns
                // inside the slop.
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    View parent = (View) getParent();
                    // The side comes from the icon's centre: parent 1080 wide, icon 144 wide at x
                    // 500 gives a centre of 572 > 540, so right.
                    onRightSide = getX() + getWidth() / 2f > parent.getWidth() / 2f;
                    // Clamped at 0, so a drop above the parent's top gives no negative margin.
                    top = Math.max(0, Math.round(getY()));
                    // The translation is cleared because reset's updateLayout now places the view
                    // by gravity and margin.
                    setTranslationX(0);
                    setTranslationY(0);
                    dragging = false;
                    reset();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
