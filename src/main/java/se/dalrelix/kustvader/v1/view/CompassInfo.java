/*
 * Draws, after the parent's content, a left-aligned column of readings: mean wind, gust wind,
 * water level and water temperature. Each reading is drawn only when its canUse flag is set. A
 * single running baseline, top, is advanced by each block, so skipped blocks leave no gap and each
 * later block starts where the previous one ended. Text size is set on the shared paint before
 * each measure-and-draw pair, since every measurement depends on it.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import se.dalrelix.kustvader.v1.R;

public class CompassInfo extends Compass {

	public CompassInfo(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, context.getResources().getDimension(R.dimen.lighthouseNameTextSize));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.WHITE);
		paint.setTextSize(midTextSize);
		paint.getTextBounds(headerMeanWind, 0, headerMeanWind.length(), bounds);
		// The starting baseline is one header height above the point 2 × radius up from dimension;
		// e.g. dimension 300, radius 120 and a header height of 20 give top 40.
		int top = (int) (dimension - (2 * radius)) - bounds.height();
		if (canUseMeanWindValue) {
			canvas.drawText(headerMeanWind, padding, top, paint);
			paint.setTextSize(largeTextSize);
			Rect mwTextBounds = getTextSize(meanWindValue, paint);
			paint.setTextSize(smallTextSize);
			paint.getTextBounds(unitWind, 0, unitWind.length(), bounds);
			top += bounds.height();
			// The unit is drawn before top moves down to the value row, so it sits above the value
			// and starts at 90% of the value's width.
			canvas.drawText(unitWind, (float) (padding + 0.90 * mwTextBounds.width()), top, paint);
			// Leaves two unit heights between the unit baseline and the large value's baseline.
			top += (2 * bounds.height());
			paint.setTextSize(largeTextSize);
			canvas.drawText(meanWindValue, padding, top, paint);
		}
		if (canUseGustWindValue) {
			paint.setTextSize(largeTextSize);
			Rect gwTextBounds = getTextSize(gustWindValue, paint);
			// The gust block first moves down half a value height plus one header height, which
			// separates it from the mean wind value.
			top += (gwTextBounds.height() / 2);
			paint.setTextSize(midTextSize);
			top += (getTextSize(headerGustWind, paint).height());
			paint.setTextSize(largeTextSize);
			gwTextBounds = getTextSize(gustWindValue, paint);
			// Label header part
			paint.setTextSize(midTextSize);
			canvas.drawText(headerGustWind, padding, top, paint);
			paint.setTextSize(smallTextSize);
			paint.getTextBounds(unitWind, 0, unitWind.length(), bounds);
			top += (bounds.height());
			canvas.drawText(unitWind, (float) (padding + 0.90 * gwTextBounds.width()), top, paint);
			top += (2 * bounds.height());
			paint.setTextSize(largeTextSize);
			canvas.drawText(gustWindValue, padding, top, paint);
			top += (gwTextBounds.height() / 2);
		}

		if (canUseWaterLevelValue) {
			Bitmap bmp = drawableToBitmap(R.drawable.widget_water_level);
			// Icons are drawn at half their intrinsic size; here top is the icon's top edge, not a
			// text baseline.
			bmp = getResizedBitmap(bmp, (int) (0.50f * bmp.getWidth()), (int) (0.50f * bmp.getHeight()));
			canvas.drawBitmap(bmp, padding, top, paint);
			// The text baseline is placed at the icon's vertical middle.
			top += (bmp.getHeight() / 2);
			// No text size is set first, so the water level value is measured and drawn at
			// whatever size the preceding block left on paint.
			paint.getTextBounds(waterLevelValue, 0, waterLevelValue.length(), bounds);
			canvas.drawText(waterLevelValue, bmp.getWidth() + padding, top, paint);
			paint.setTextSize(smallTextSize);
			// The unit is raised 1.05 value heights above the value baseline and starts at 90% of
			// the value width, to the right of the icon.
			canvas.drawText(unitSI, (float) (bmp.getWidth() + padding + 0.90 * bounds.width()), (float) (top - 1.05
					* bounds.height()), paint);
			// Moves top to the icon's bottom edge for the next block.
			top += (bmp.getHeight() / 2);
		}

		if (canUseWaterTempValue) {
			paint.setTextSize(largeTextSize);
			Rect wtTextBounds = getTextSize(waterTempValue, paint);
			// Adds half a large-size value height as a gap before the temperature icon.
			top += (wtTextBounds.height() / 2);
			paint.setTextSize(midTextSize);
			wtTextBounds = getTextSize(waterTempValue, paint);
			Bitmap bmp = drawableToBitmap(R.drawable.widget_water_temp);
			bmp = getResizedBitmap(bmp, (int) (0.50f * bmp.getWidth()), (int) (0.50f * bmp.getHeight()));
			canvas.drawBitmap(bmp, padding, top, paint);
			paint.setTextSize(largeTextSize);
			paint.getTextBounds(waterTempValue, 0, waterTempValue.length(), bounds);
			// As for water level, the value baseline is the icon's middle.
			top += (bmp.getHeight() / 2);
			canvas.drawText(waterTempValue, bmp.getWidth() + padding, top, paint);
			paint.setTextSize(smallTextSize);
			paint.getTextBounds(unitTemp, 0, unitTemp.length(), wtTextBounds);
			// The offset uses bounds, which holds the value measured at large size; wtTextBounds
			// only receives the unit's bounds.
			canvas.drawText(unitTemp, (float) (bmp.getWidth() + padding + 0.90 * bounds.width()), (float) (top - 1.05
					* bounds.height()), paint);
		}
	}

}
