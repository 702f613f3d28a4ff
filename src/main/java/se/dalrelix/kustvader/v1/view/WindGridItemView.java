package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One cell of the wind colour legend: the band's colour behind its range.
 */
public class WindGridItemView extends TextView {

    public WindGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
