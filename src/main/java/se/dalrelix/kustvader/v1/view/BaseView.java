package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import se.dalrelix.kustvader.v1.R;

/**
 * View holding common text fields and a square size based on the screen width.
 */
public class BaseView extends View {

    /**
     * Namespace for the app's custom XML attributes.
     */
    protected static String attributeNamespace = "http://schemas.android.com/apk/res-auto";
    protected String value;
    protected String header;
    protected String text;
    protected int textColor;
    protected String unit;
    protected int strokeWidth;

    /**
     * Size of the view (screen width * 0.20)
     */
    protected int dimension;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // One fifth of the screen width, so on a 1080 px wide screen the view is 216 px before
        // margins.
        dimension = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.20f);

        textColor = this.getResources().getColor(R.color.white);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.compassStrokeWidth);

        // Until setValue is called the view shows "00"; the other texts start empty rather than
        // null.
        value = "00";
        header = "";
        text = "";
        unit = "";
    }

    @Override
    //Same as height, widget will be square
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Take margins into account into the width and height
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // The getLayoutParams result is cast to MarginLayoutParams, so the parent must supply
        // margin layout params or measuring throws. Margins are subtracted from the fixed size,
        // keeping the outer footprint at dimension; 216 px with 8 px margins on each side gives
        // 200 x 200.
        setMeasuredDimension(dimension - (marginLayoutParams.leftMargin + marginLayoutParams.rightMargin), dimension - (marginLayoutParams.topMargin + marginLayoutParams.bottomMargin));
    }

    public void setValue(String str) {
        value = str;
    }

    public void setHeader(String str) {
        header = str;
    }

    public void setText(String str) {
        text = str;
    }

    public void setUnit(String str) {
        unit = str;
    }

    public String getUnit() {
        return unit;
    }

}
