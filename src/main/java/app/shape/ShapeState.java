/*
 * Mutable holder for a shape's bounds, edge, matrix, path and paint, all starting null.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import R.Edge;

public final class ShapeState {
    public RectF bounds;
    public Edge edge;
    public Matrix matrix;
    public Path path;
    public Paint paint;
}
