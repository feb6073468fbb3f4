/*
 * Draws a rotating gradient stroke around a frame layout. onSizeChanged fits the border rectangle
 * and centres the gradient on it. onDraw applies matrix to the shader before stroking. Attaching
 * posts rotateTask and detaching removes it.
 */
package com.obvavo.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.dialog.DialogRunnable;

/**
 * A frame whose border is a colour sweep that turns round it while the frame is on screen
 * (rotateTask, DialogRunnable mode 1, turns it by angle).
 */
public class MarqueeBorderLayout extends FrameLayout {
    public int angle;
    public Matrix matrix = new Matrix();
    public final RectF borderRect = new RectF();
    public final Runnable rotateTask = new DialogRunnable(this, 1);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarqueeBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this line the border is never drawn.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is four density-independent pixels: at density 2.0 it is 8px wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the rectangle's edges, so an inset of half its width keeps it
        // inside the view. With a 4px stroke, a 100px width gives edges at 2 and 98.
        float inset = paint.getStrokeWidth() / 2;
        borderRect.set(inset, inset, w - inset, h - inset);
        paint.setShader(new SweepGradient(borderRect.centerX(), borderRect.centerY(),
                new int[]{0xFFFF8F00, 0xFF1E88E5, 0xFFFF8F00}, null));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(rotateTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Shader shader = paint.getShader();
        // No shader exists before the first size change, so nothing is drawn until then.
        if (shader != null) {
            shader.setLocalMatrix(matrix);
            canvas.drawRect(borderRect, paint);
        }
    }
}
