package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView subclass that adds only the layout-inflation constructor.
 */
public class WindGridView extends GridView {
    public WindGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
