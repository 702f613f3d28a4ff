/*
 * Paints a white filled arrow rotated by the given degrees around the center of a dimension-sized
 * square, then a thin ring around it. It draws onto the caller's canvas and is not itself a view.
 */
package se.dalrelix.kustvader.v1.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class WidgetArrowView {

    public void draw(Canvas canvas, int dimension, int degrees) {
        int strokeWidth = (int) (0.10f * dimension);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        Path path = new Path();

        int center = dimension / 2;
        final float circleRadius = dimension / 2 - strokeWidth;

        paint.setStrokeWidth(strokeWidth);
        // For example, dimension 100 gives stroke 10, center 50 and arrowStart 22. The tip is at
        // (50,17), the base corners are at (22,70) and (78,70), and the back notch is at (50,50).
        final float arrowStart = strokeWidth + center / 4;
        path.moveTo(arrowStart, 0.8f * dimension - strokeWidth);
        path.lineTo(center, strokeWidth * 1.7f); // Top of arrow
        path.lineTo(dimension - arrowStart, 0.8f * dimension - strokeWidth);
        path.lineTo(center, center);
        paint.setStyle(Paint.Style.FILL);
        // The rotation is about the center, so the later centered circle looks the same.
        canvas.rotate(degrees, center, center);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 0.5f);
        canvas.drawCircle(center, center, circleRadius, paint);
    }
}
