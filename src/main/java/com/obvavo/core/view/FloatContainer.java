package com.obvavo.core.view;

import android.content.Context;
import android.widget.FrameLayout;

import app.gardetix.AdsorptionListener;
import app.gardetix.Side;

/**
 * A floating container that sits against the left or right edge of its parent: after its first
 * layout it moves to its adsorption side.
 */
public class FloatContainer extends FrameLayout {
    public int parentWidth;
    public int parentHeight;
    public Side adsorptionSide = Side.RIGHT;

    public FloatContainer(Context context) {
        super(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new AdsorptionListener(this));
    }

    /**
     * Moves against the given side of the parent.
     */
    public void setAdsorptionPosition(Side side) {
        adsorptionSide = side;
        setX(side == Side.LEFT ? 0 : Math.max(0, parentWidth - getWidth()));
    }
}
