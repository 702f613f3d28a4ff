/*
 * Fills the view with a left-to-right rounded gradient, green to yellow by default, inset by about
 * 1% of dimension. setColors swaps the array used on the next draw.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

public class WindGradientView extends BaseView {

    private int[] colors = new int[]{0xff00ff00, 0xffffff00};
    private GradientDrawable drawable;

    public WindGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, dimension 200 gives 198, so the border is 2 pixels.
        final int widthAdjustment = (int) (0.99f * dimension);
        final int borderSize = dimension - widthAdjustment;
        // The drawable is rebuilt on every draw, so colors set via setColors are picked up.
        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setBounds(borderSize, borderSize, getWidth() - borderSize, getHeight() - borderSize);
        drawable.setCornerRadius(20f);
        drawable.draw(canvas);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
