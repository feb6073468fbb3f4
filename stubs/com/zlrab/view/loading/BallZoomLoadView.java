// Stand-in for the zlrab BallZoomLoadView loading view: three balls (its layers) on a circle
// round the centre, each drawn at its own angle and scale; the project's code animates them
// (app/ads/loader/UiTask case 3 starts the animator b, ads/init/AdInitTask case 2 steps the layers
// and invalidates).
package com.zlrab.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BallZoomLoadView extends View {
    public final List<Layer> mLayersSet = new ArrayList<>();
    /** The layers' base scale, which the animation multiplies. */
    public float scale = 1f;
    /** Degrees that each layer turns on each animation step. */
    public float angleStep = 6f;
    public ValueAnimator b;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallZoomLoadView(Context context) {
        this(context, null);
    }

    public BallZoomLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] colors = {Color.rgb(0xF4, 0x43, 0x36), Color.rgb(0xFF, 0xC1, 0x07), Color.rgb(0x21, 0x96, 0xF3)};
        for (int i = 0; i < colors.length; i++) {
            mLayersSet.add(new Layer(colors[i], i * 120f));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        for (Layer layer : mLayersSet) {
            double angle = Math.toRadians(layer.angle);
            float x = cx + (float) (Math.cos(angle) * radius * 0.5f);
            float y = cy + (float) (Math.sin(angle) * radius * 0.5f);
            paint.setColor(layer.color);
            canvas.drawCircle(x, y, radius * 0.25f * layer.scale, paint);
        }
    }

    public static final class Layer {
        public final int color;
        public float scale = 1f;
        public float angle;

        public Layer(int color, float angle) {
            this.color = color;
            this.angle = angle;
        }
    }
}
