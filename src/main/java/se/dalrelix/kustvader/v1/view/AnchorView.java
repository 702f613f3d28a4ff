/*
 * Draws one rounded white peak: two strokes rise from the bottom corners and meet at the top
 * centre. onMeasure derives the stroke width, corner rounding and view size from one text-size
 * dimension, and onDraw reads them, so drawing depends on a measure pass having run first.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import se.dalrelix.kustvader.v1.R;

public class AnchorView extends View {

    private final int dimension;
    private final Paint paint = new Paint();
    private final Path path;
    private CornerPathEffect cornerPathEffect;
    private float strokeWidth;

    public AnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
        dimension = getResources().getDimensionPixelSize(R.dimen.lighthouseNameTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = this.getWidth();
        int height = this.getHeight();
        int cX = width / 2;

        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(cornerPathEffect);

        // The end points are inset by the full stroke width so the round caps stay inside the
        // view. Each control point equals its start point, so both segments are straight and only
        // the corner effect rounds the apex.
        path.moveTo(strokeWidth, height - strokeWidth);
        path.quadTo(strokeWidth, height - strokeWidth, cX, strokeWidth);
        path.quadTo(cX, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Parent specs are ignored. With a dimension of 40 px, the stroke is 12 px and the view
        // measures 52 by 40.
        strokeWidth = (int) (dimension * 0.3f);
        cornerPathEffect = new CornerPathEffect(strokeWidth);
        setMeasuredDimension((int) (dimension * 1.3f), dimension);
    }
}
