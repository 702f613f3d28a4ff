/*
 * Draws the compass and places the readings in the corners: mean wind stacked at top left, gust
 * wind right-aligned at top right, water level at bottom left and water temperature at bottom
 * right. Each block is drawn only when its canUse flag is set. Each wind block starts from the top
 * edge, and the two water blocks share one baseline near the bottom edge. Right-aligned items are
 * placed by subtracting their measured width plus padding from dimension.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import se.dalrelix.kustvader.v1.R;

public class CompassPortrait extends Compass {

	public CompassPortrait(Context context, AttributeSet attributeSet) {
		// Passes 0 as the third constructor argument, where the sibling compass views pass the
		// lighthouse-name text size.
		super(context, attributeSet, 0.0f);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        drawCompass(canvas);

		paint.setColor(Color.WHITE);
        
		Rect textBounds;
		
		if (canUseMeanWindValue) {
			// Header
	        paint.setTextSize(midTextSize);
	        paint.getTextBounds(headerMeanWind, 0, headerMeanWind.length(), bounds);
	    	// drawText takes the baseline, so using the header's height as y puts the header's top
	    	// at the view's top edge.
	    	canvas.drawText(headerMeanWind, padding, bounds.height(), paint);
	    	
	    	int top = bounds.height();
	    	
        	// Value
	    	paint.setTextSize(largeTextSize);
	    	textBounds = getTextSize(meanWindValue, paint);
	    	// Unit
	    	paint.setTextSize(smallTextSize);
	    	paint.getTextBounds(unitWind, 0, unitWind.length(), bounds);
	    	top += bounds.height();
	    	canvas.drawText(unitWind, padding, top, paint);
	    			
	    	// Half a unit height of space, then the large value's height, gives the value's
	    	// baseline.
	    	top += (bounds.height()/2);
	    	paint.setTextSize(largeTextSize);
	    	top += textBounds.height();
	    	canvas.drawText(meanWindValue, padding, top, paint);

		}
		if (canUseGustWindValue) {
			// Header
			paint.setTextSize(midTextSize);
			textBounds = getTextSize(headerGustWind, paint);
			// The gust block restarts from the top edge with its own local top, so it lines up
			// with the mean wind block.
			int top = textBounds.height();
			paint.setTextSize(largeTextSize);
			Rect valueBounds = getTextSize(gustWindValue, paint);
			paint.setTextSize(midTextSize);
			// Example: dimension 400, value width 80 and padding 10 give an inset of 90, so the
			// value starts at x 310 and ends at 390.
			int valueInset = valueBounds.width() + padding;
			canvas.drawText(headerGustWind, (dimension - (textBounds.width() + padding)), textBounds.height(), paint);
	    	
	    	// Unit
	    	paint.setTextSize(smallTextSize);
	    	paint.getTextBounds(unitWind, 0, unitWind.length(), bounds);
	    	top += bounds.height();
	    	canvas.drawText(unitWind, (dimension - (bounds.width() + padding)), top, paint);
	    			
	    	top += (bounds.height()/2);
	    	paint.setTextSize(largeTextSize);
	    	top += valueBounds.height();
	    	canvas.drawText(gustWindValue, (dimension - valueInset), top, paint);
		}
		
		// The shared baseline for both water readings, e.g. 495 in a view 500 pixels high.
		int top = (int) (0.99 * getHeight());
		
		if (canUseWaterLevelValue) {
			Bitmap bmp = drawableToBitmap(R.drawable.widget_water_level);
			bmp = getResizedBitmap(bmp, (int) (0.50f * bmp.getWidth()), (int) (0.50f * bmp.getHeight()));
			// The icon is bottom-aligned with the view.
			canvas.drawBitmap(bmp, padding, (getHeight() - bmp.getHeight()), paint);
			paint.getTextBounds(waterLevelValue, 0, waterLevelValue.length(), bounds);
			// The value is drawn beside the icon at whatever text size the earlier blocks last
			// left on paint.
			canvas.drawText(waterLevelValue, padding + bmp.getWidth(), top, paint);
			paint.setTextSize(smallTextSize);
			// The unit is placed 1.2 value heights above the value baseline.
			canvas.drawText(unitSI, padding + bmp.getWidth(), top - 1.2f*bounds.height(), paint);
		}
		
		if (canUseWaterTempValue) {
			Bitmap bmp = drawableToBitmap(R.drawable.widget_water_temp);
			bmp = getResizedBitmap(bmp, (int) (0.50f * bmp.getWidth()), (int) (0.50f * bmp.getHeight()));
			canvas.drawBitmap(bmp, (dimension - bmp.getWidth()), (getHeight() - bmp.getHeight()), paint);
			paint.setTextSize(largeTextSize);
			textBounds = getTextSize(waterTempValue, paint);
			paint.getTextBounds(waterTempValue, 0, waterTempValue.length(), bounds);
			// Right-aligns the value against the icon's left edge.
			canvas.drawText(waterTempValue, (dimension - (bmp.getWidth() + bounds.width())), top, paint);
			paint.setTextSize(smallTextSize);
			paint.getTextBounds(unitTemp, 0, unitTemp.length(), textBounds);
			// The unit is also right-aligned against the icon and raised by 1.2 heights of the
			// value held in bounds; textBounds is reused to measure the unit.
			canvas.drawText(unitTemp, (dimension - (bmp.getWidth() + textBounds.width())), top - 1.2f*bounds.height(), paint);
		}
	}
}
