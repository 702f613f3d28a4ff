/*
 * Draws the parent's content and then the compass, with no extra readings; the constructor gives
 * the parent the lighthouse-name text size.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import se.dalrelix.kustvader.v1.R;

public class CompassLandscape extends Compass {

	public CompassLandscape(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, context.getResources().getDimension(R.dimen.lighthouseNameTextSize));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        drawCompass(canvas);
	}
}
