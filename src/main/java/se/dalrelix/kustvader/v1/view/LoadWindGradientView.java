/*
 * Draws a rounded rectangle filled with a left-to-right green-to-yellow gradient, inset by a small
 * padding. The view is a square whose side is twice the lighthouse-name text size. A new
 * GradientDrawable is built on each draw and sized to the current width and height.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import se.dalrelix.kustvader.v1.R;

public class LoadWindGradientView extends View {
    private GradientDrawable gd;
    private final int[] colors;
    private final int dimension;

    public LoadWindGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // E.g. a 20-pixel dimension gives a 40-pixel square.
        dimension = getResources().getDimensionPixelSize(R.dimen.lighthouseNameTextSize) * 2;
        colors = new int[]{Color.GREEN, Color.YELLOW};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding is 1% of dimension rounded up to a whole pixel: for 40, 0.99 × 40 = 39.6
        // truncates to 39, leaving 1.
        int padding = dimension - (int) (0.99f * dimension);
        gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setBounds(padding, padding, getWidth() - padding, getHeight() - padding);
        gd.setCornerRadius(20f);
        gd.draw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always reports the fixed square.
        setMeasuredDimension(dimension, dimension);
    }
}
