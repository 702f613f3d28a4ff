/*
 * Paints the loading screen: a background colour, the app logo, a compass ring with a fixed
 * marker, the app name at the centre, a status message below the ring and the company name beneath
 * the name. Sizes follow the app name's measured width, which depends on a text size of 8% of the
 * shorter view side, so the layout scales with the view. update swaps the message and requests a
 * redraw. Each onDraw rebuilds the paint, typeface and bitmap from resources.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import se.dalrelix.kustvader.v1.R;

/**
 * A view shown while data is loading, with a status message that can be updated.
 */
public class LoadView extends View implements ViewUpdate
{
	/**
	 * Starts as the loadingData string and is replaced only by update.
	 */
	private String message;
	/**
	 * Field initialisers run after super(context), so resources are available here.
	 */
	private final int compassStrokeWidth = getResources().getDimensionPixelSize(R.dimen.compassStrokeWidth);

	public LoadView(Context context) 
	{
		super(context);
		message = getResources().getString(R.string.loadingData);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		Context context = getContext();
		Resources res = context.getResources();
		Typeface fontRobotoTypeface = Typeface.createFromAsset(context.getAssets(), res.getString(R.string.fontTypeBold));
		int appBGColor = res.getColor(R.color.appBGColor);
		int compassColor = res.getColor(R.color.compassColor);
		int textColor = res.getColor(R.color.textColor);

		canvas.drawColor(appBGColor);
		Paint paint = new Paint();

		// The base text size is 8% of the shorter side, e.g. 86.4 for a 1080×1920 view.
		int canvasLen = Math.min(getWidth(), getHeight());
		float defaultTextSize = canvasLen * 0.08f;
		paint.setTextSize(defaultTextSize);
		paint.setTypeface(fontRobotoTypeface);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(compassStrokeWidth);

		String appName = res.getString(R.string.appName);
        // Find out dimensions to be able to center the text
        Rect bounds = new Rect();
        paint.getTextBounds(appName, 0, appName.length(), bounds);
        
        int xCenter = canvas.getWidth()/2;
        int yCenter = canvas.getHeight()/2;
        int halfTextWidth = bounds.width()/2;
        
        // The ring's radius is 63% of the app name's width plus the stroke width, so the name fits
        // inside; e.g. a width of 400 and a stroke of 6 give 258.
        float compassRadius = (int) (0.63f * bounds.width()) + compassStrokeWidth;
        
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.ic_app);
        // 1.5 × half the width puts the logo's left edge three quarters of its width left of
        // centre.
        int bmpHalfWidth = (int) (bmp.getWidth()/2 * 1.50f);
        // The logo's bottom edge lands one stroke width below the top of the ring.
        int logoTop = yCenter - (bmp.getHeight() + (int) compassRadius - compassStrokeWidth);
        int logoLeft = xCenter - bmpHalfWidth;
        canvas.drawBitmap(bmp, logoLeft, logoTop, paint);

        paint.setColor(compassColor);
        canvas.drawCircle(xCenter, yCenter, compassRadius, paint);
        paint.setColor(appBGColor);
        canvas.save();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(compassColor);

        // The marker height is 10% of the truncated radius, e.g. 25 for 258, with a half-width of
        // 21.
        int arrowHeight = (int) (0.10f * (int) compassRadius);
		int arrowHalfWidth = (int) (arrowHeight * 0.85f);
		paint.setColor(compassColor);
		
        // Construct a wedge-shaped path
		Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(-arrowHalfWidth, -arrowHeight);
        path.lineTo(arrowHalfWidth, -arrowHeight);
        path.close();
        // The base sits on the ring's top with the tip pointing inward; the wedge is then turned a
        // fixed 240 degrees about the centre, and restore undoes the rotation before any text is
        // drawn.
        path.offset(xCenter, (yCenter-((int) compassRadius-arrowHeight)));
        canvas.rotate(240f, xCenter, yCenter);
        canvas.drawPath(path, paint);
        canvas.restore();
		
		paint.setColor(textColor);
		// The name is horizontally centred, with its baseline on the centre line.
		canvas.drawText(appName, xCenter-(bounds.width()/2), yCenter, paint);
		// Reset text size
		paint.setTextSize(defaultTextSize*0.44f);

		// Now draw the loading text
		Rect bounds2 = new Rect();
		paint.getTextBounds(message, 0, message.length(), bounds2);
		// The message baseline sits 1.9 message heights below the bottom of the ring.
		float yLoadingText = yCenter + compassRadius + bounds2.height()*1.90f;
		canvas.drawText(message, xCenter-(bounds2.width()/2), yLoadingText, paint);

		paint.setTypeface(fontRobotoTypeface);
		paint.setTextSize(defaultTextSize*0.50f);
		// Now draw the company text
		String companyName = res.getString(R.string.companyName);
        paint.getTextBounds(companyName, 0, companyName.length(), bounds2);
        // Right-aligns the company name with the app name; e.g. centre 540, name width 400 and
        // company width 150 give x 590, so both end at 740.
        float xCompanyText = xCenter - halfTextWidth + (bounds.width()-bounds2.width());
        // The baseline is half the name height plus half the company text height below the centre.
        float yCompanyText = yCenter + (bounds.height()/2 + bounds2.height()/2);
		canvas.drawText(companyName, xCompanyText, yCompanyText, paint);	
	}
	
	@Override
	public void update(String message) {
		this.message = message;
		invalidate(); // Trigger redraw
	}
}
