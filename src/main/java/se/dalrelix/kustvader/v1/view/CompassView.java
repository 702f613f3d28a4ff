/*
 * Draws a ring, an orange wedge marker pointing inward from the rim at the current angle, and
 * three centred lines of text: a large value, a header and a text line. An optional unit label
 * goes in the top-right corner. The wedge is drawn on a rotated canvas inside save/restore, so the
 * texts that follow stay upright. setCompassAngle only stores the angle, which takes effect on the
 * next redraw, and all sizes derive from dimension and strokeWidth inherited from the parent view.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import se.dalrelix.kustvader.v1.R;

public class CompassView extends BaseView 
{
	/**
	 * Degrees, applied clockwise about the view centre by canvas.rotate.
	 */
	private float angle;
	private final int orange;
	private final boolean renderUnitHeader;
	
	public CompassView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		// Defaults to true when the attribute is absent from the layout.
		renderUnitHeader = attributeSet.getAttributeBooleanValue(attributeNamespace, "renderUnitHeader", true);
        orange = getResources().getColor(R.color.compassColor);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        Path path = new Path();
        int halfDimension = dimension/2;
        // Pulls the ring in by the stroke width so the stroke is not clipped at the view edge.
        float radius = halfDimension-strokeWidth;
        float center = halfDimension;
        paint.setStyle(Paint.Style.STROKE);

		paint.setColor(textColor);
        canvas.drawCircle(center, center, radius, paint);
        canvas.save(); 

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(orange);

        float arrowWidth = 0.10f * radius;
		float arrowHalfWidth = arrowWidth * 0.85f;

        // Construct a wedge-shaped path
        path.moveTo(0, 0);
        path.lineTo(-arrowHalfWidth, -arrowWidth);
        path.lineTo(arrowHalfWidth, -arrowWidth);
        path.close();
        // Moves the wedge so its base lies on the top of the ring and its tip points inward; e.g.
        // dimension 200 and strokeWidth 4 give radius 96, arrowWidth 9.6, the base at y 4 and the
        // tip at y 13.6.
        path.offset(center, (center-(radius-arrowWidth)));

        // Rotating about the centre swings the wedge around the ring; e.g. 90 puts it at the
        // right-hand side.
        canvas.rotate(angle, halfDimension, halfDimension);
        canvas.drawPath(path, paint);
 
        canvas.restore();

        // Texts inside the compass
        paint.setColor(textColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Value
        float textSize = (dimension * 0.265f);
        paint.setTextSize(textSize);
        // Find out dimensions to be able to center the text
        Rect bounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), bounds);
        float r_normal = bounds.height();
        float l_normal = bounds.width();
        // The baseline is half the value's height above centre, so the value sits entirely above
        // the centre line.
        float t_normal = center - r_normal/2;
        l_normal = center - l_normal/2;
        canvas.drawText(value, l_normal, t_normal, paint);
        // Header
        textSize = (int) (textSize * 0.48f);
        paint.setTextSize(textSize);
        paint.getTextBounds(header, 0, header.length(), bounds);
        float r_sub = bounds.height();
        float l_sub = bounds.width();
        // Each smaller line's baseline is 1.5 of its own heights below the previous one.
        float t_sub = t_normal + r_sub + r_sub/2;
        l_sub = center - l_sub/2;
		canvas.drawText(header, l_sub, t_sub, paint);
		// Text
		paint.getTextBounds(text, 0, text.length(), bounds);
		float r_sub2 = bounds.height();
		float l_sub2 = bounds.width();
		float t_sub2 = t_sub + r_sub2 + r_sub2/2;
		l_sub2 = center - l_sub2/2;
		canvas.drawText(text, l_sub2, t_sub2, paint);

		if (renderUnitHeader) 
		{
			// Unit
			paint.setTextSize(textSize*0.92f);
			paint.getTextBounds(unit, 0, unit.length(), bounds);
			float r_unit = bounds.height();
			float l_unit = bounds.width();
			// A baseline equal to the unit's height puts its top at the top edge; the x position
			// right-aligns it with the view's width.
			float t_unit = r_unit;
			l_unit = getWidth()-l_unit;
			canvas.drawText(unit, l_unit, t_unit, paint);
		}
	}
	
	public void setCompassAngle(int angle)
	{
		this.angle = angle;
	}

}
