/*
 * Draws a white arrowhead on a rotated canvas inside a ring. The square it occupies has a side of
 * the screen width divided by the factor attribute. The rotation and factor are layout attributes
 * read once in the constructor, and all geometry follows from screenWidth. onMeasure reports that
 * square minus the view's margins, so the parent must supply margin-aware layout params.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoadArrowView extends View {
    private final Path path;
    private final Paint paint;
    private final int screenWidth;
    private final float strokeWidth;
    private final float rotationAngle;

    public LoadArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
        // Falls back to 235 degrees when no rotation attribute is set.
        rotationAngle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "rotation", 235);
        int factor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "factor", 2);
        // With factor 2 on a 1080-pixel-wide screen, screenWidth is 540; a factor of 0 throws
        // ArithmeticException.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels/factor;
        // 10% of screenWidth, truncated, e.g. 54 for 540.
        strokeWidth = (int) (0.1f * screenWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = (screenWidth/2);
        float radius = screenWidth/2-strokeWidth;

        paint.setStrokeWidth(strokeWidth);
        // With screenWidth 540 and stroke 54, baseX is 121 and baseY is 378, the tip is at (270,
        // 91.8) and the notch is at the centre (270, 270), giving a swept-back arrowhead.
        float baseX = (screenWidth/8) + strokeWidth;
        float baseY = (screenWidth * 0.80f) - strokeWidth;

        path.moveTo(baseX, baseY);
        path.lineTo(middle, (strokeWidth * 1.7f));
        path.lineTo(screenWidth - baseX, baseY);
        path.lineTo(middle, screenWidth/2);

        paint.setStyle(Paint.Style.FILL);
        // Rotating about the centre keeps the ring in place, even though it is drawn afterwards on
        // the same rotated canvas.
        canvas.rotate(rotationAngle, screenWidth/2, screenWidth/2);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The ring uses half the arrow's stroke width, e.g. 27 around radius 216.
        paint.setStrokeWidth(0.5f*strokeWidth);
        canvas.drawCircle(middle, middle, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Throws ClassCastException if the parent supplies layout params without margins.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        setMeasuredDimension(screenWidth-(layoutParams.leftMargin + layoutParams.rightMargin), screenWidth-(layoutParams.topMargin + layoutParams.bottomMargin));
    }
}
