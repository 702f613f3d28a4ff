/*
 * Draws a reading tile on top of BaseView's drawing: an icon, the value in bold, and the unit in
 * smaller text. The icon attribute "airTemp" or "waterTemp" picks a temperature icon and appends a
 * degree sign to the value. Any other or missing attribute falls back to the water-level icon.
 * Each draw scales the icon to half size, and text sizes and positions are derived from dimension
 * and the scaled icon.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import se.dalrelix.kustvader.v1.R;

public class WaterView extends BaseView {

    private final String iconName;

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The value may be null; the equals checks in onDraw then fall through to the water-level
        // branch.
        iconName = attrs.getAttributeValue(attributeNamespace, "icon");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap bitmap;
        boolean isTemperature;
        if ("airTemp".equals(iconName)) {
            bitmap = drawableToBitmap(R.drawable.widget_air_temp);
            isTemperature = true;
        } else if ("waterTemp".equals(iconName)) {
            bitmap = drawableToBitmap(R.drawable.widget_water_temp);
            isTemperature = true;
        } else {
            bitmap = drawableToBitmap(R.drawable.widget_water_level);
            isTemperature = false;
        }

        // Set scale (size on widget)
        float scale = 0.5f;
        // Halves both sides, for example 80x60 becomes 40x30.
        bitmap = getResizedBitmap(bitmap, (int) (scale * bitmap.getWidth()), (int) (scale * bitmap.getHeight()));

        String tempChar = "";
        if (isTemperature) {
            tempChar = getResources().getString(R.string.degreeSign);
        }
        Paint textPaint = new Paint();
        Rect bounds = new Rect();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Vertical midline; the icon is centered on it, inset by strokeWidth from the left.
        int y = dimension / 2;
        // Value text is 20% of dimension, and the unit text is half of that; for example, 100
        // gives 20 and 10.
        int textSize = (int) (0.2f * dimension);
        canvas.drawBitmap(bitmap, strokeWidth, y - bitmap.getHeight() * .5f, null);
        textPaint.setTextSize(textSize);
        // Bounds are measured on the value without the degree sign and lift the baseline by 0.6 of
        // its height above the midline.
        textPaint.getTextBounds(value, 0, value.length(), bounds);
        canvas.drawText(isTemperature ? value + tempChar : value,
                bitmap.getWidth() * (isTemperature ? 0.7f : 0.82f),
                y - bounds.height() * .6f, textPaint);
        textSize = (int) (textSize * 0.5f);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(unit, 0, unit.length(), bounds);
        canvas.drawText(unit,
                bitmap.getWidth() * (isTemperature ? 0.15f : 0.1f),
                y - bitmap.getHeight() * 0.3f, textPaint);
    }

    /**
     * The cast requires each drawable resource to be a bitmap image; any other drawable type
     * throws ClassCastException.
     */
    private Bitmap drawableToBitmap(int id) {
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) getContext().getResources().getDrawable(id));
        return bitmapDrawable.getBitmap();
    }

    /**
     * Builds a scale matrix from the target and current sizes and lets createBitmap apply it, with
     * filtering off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // setup scale
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }
}
