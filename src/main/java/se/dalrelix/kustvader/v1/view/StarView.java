/*
 * Draws a square badge showing an outlined circle with a filled five-point star inside it, in a
 * settable color. The square is centered horizontally in the view and its side comes from a
 * dimension resource. onMeasure always reports that side for both width and height. onDraw reads
 * the color field each time, so setColor shows on the next draw.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import se.dalrelix.kustvader.v1.R;

public class StarView extends View {

    /**
     * Side of the square badge in pixels. It is read once from a text-size resource, and both
     * measuring and drawing use it.
     */
    private final float dimension;
    private int color;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimension = getResources().getDimensionPixelSize(R.dimen.lighthouseNameTextSize);
        color = getResources().getColor(R.color.white);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rectSize = dimension;

        // The stroke is 1/17 of the side, and the radius subtracts the stroke so the ring stays
        // inside the square; for example, a side of 34 gives a stroke of 2 and a radius of 15.
        final float circleThickness = rectSize / 17;
        final float circleRadius = rectSize / 2 - circleThickness;
        // Left edge of the badge square, chosen so the square is centered in the view's width.
        final float circleStartX = getWidth() / 2 - rectSize / 2;
        final float circleStartY = 0;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

		/* Circle */
        paint.setStrokeWidth(circleThickness);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawCircle(circleStartX + rectSize / 2, circleStartY + rectSize / 2, circleRadius, paint);

		/* Star */
        Path path = new Path();
        paint.setStyle(Paint.Style.FILL);
        // Corners are fractions of half the side, visited in pentagram order; the default winding
        // fill then also fills the inner pentagon, giving a solid star.
        path.moveTo(circleStartX + rectSize / 2 * 0.5f, circleStartY + rectSize / 2 * 0.84f); // Left Star Corner
        path.lineTo(circleStartX + rectSize / 2 * 1.5f, circleStartY + rectSize / 2 * 0.84f); // Right Star Corner
        path.lineTo(circleStartX + rectSize / 2 * 0.68f, circleStartY + rectSize / 2 * 1.45f); // Bottom Left Star Corner
        path.lineTo(circleStartX + rectSize / 2 * 1f, circleStartY + rectSize / 2 * 0.5f); // Top Middle Star Corner
        path.lineTo(circleStartX + rectSize / 2 * 1.32f, circleStartY + rectSize / 2 * 1.45f); // Bottom Right Star Corner
        path.lineTo(circleStartX + rectSize / 2 * 0.5f, circleStartY + rectSize / 2 * 0.84f); // Back to beginning
        path.close();
        canvas.drawPath(path, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming measure specs are overridden, so the view is always exactly dimension by
        // dimension.
        final int d = (int) dimension;
        setMeasuredDimension(d, d);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

}
