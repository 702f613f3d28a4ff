/*
 * Draws a square compass dial for one station: a gradient ring with ticks, dots and N/E/S/W
 * labels, a half-circle arc coloured by wind strength, an arrow on the ring at the station's
 * angle, and bearing and coordinate text in the middle. The constructor fixes all geometry once,
 * from the shorter screen side minus twice the margin. setStation turns a station and the user's
 * unit settings into strings, flags, the angle and the arc colours. drawCompass only reads that
 * state, so before setStation it shows "---" and a yellow-to-red arc. One Paint, Path and Rect are
 * shared by every drawing step, so each step sets what it needs.
 */
package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import se.dalrelix.kustvader.v1.ColorChooser;
import se.dalrelix.kustvader.v1.Observation;
import se.dalrelix.kustvader.v1.R;
import se.dalrelix.kustvader.v1.Station;
import se.dalrelix.kustvader.v1.StationProperties;
import se.dalrelix.kustvader.v1.UserSettings;

public class Compass extends View {

    private static final String N = "N", E = "E", S = "S", W = "W";
    private static final String OK = "Ok";

    /**
     * Side of the square view in pixels, before onMeasure takes off the margins.
     */
    protected final int dimension;
    protected final float radius;
    protected final float cX;
    protected final float cY;

    /**
     * Ring stroke width, 8% of dimension. The radius, every text size and the arc inset all scale
     * from it.
     */
    protected final int innerCircleStrokeWidth;
    protected final int dimensionRadie;

    private final double windTempArcStrokeWidth;
    private final double windTempArcStrokeWidthDiff;

    private final float[] windTempArcPositions;

    /**
     * Moves angle 0 from the 3 o'clock direction used by trigonometry and drawArc to 12 o'clock,
     * so north and angle 0 sit at the top.
     */
    protected final int angleOffset;
    protected final Rect bounds;
    private final Shader compassShader;


    protected final DisplayMetrics metrics;
    protected final String headerMeanWind;
    protected final String headerGustWind;
    protected final String heading;
    protected final String na;
    protected final int arrowStartColor;
    protected final int arrowEndColor;
    protected final Paint paint;
    protected final Path path;
    protected final float xlTextSize;
    protected final float largeTextSize;
    protected final float midTextSize;
    protected final float smallTextSize;
    /**
     * Station angle in degrees, clockwise from the top. It rotates both the wind arc and the
     * arrow.
     */
    protected int angle;
    protected int padding;
    protected String meanWindValue, waterLevelValue;
    /**
     * Arc colours in the order start, stop, stop, matched to windTempArcPositions.
     */
    protected int[] colors;
    protected boolean canUseMeanWindValue, canUseWaterLevelValue, canUseGustWindValue, canUseWaterTempValue;
    protected String unitWind, unitTemp, unitSI;
    protected String gustWindValue, waterTempValue;
    private String bearingValue;
    private String dmsValue;

    public Compass(Context context, AttributeSet attrs, float margin) {
        super(context, attrs);

        Resources res = getResources();
        arrowStartColor = res.getColor(R.color.compassArrowStartColor);
        arrowEndColor = res.getColor(R.color.compassArrowEndColor);
        metrics = res.getDisplayMetrics();

        // Uses the shorter side so the dial fits in either orientation; for example, 1080 by 1920
        // with margin 40 gives 1000.
        dimension = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) - margin * 2);

        headerMeanWind = res.getString(R.string.meanWind);
        headerGustWind = res.getString(R.string.gustWind);
        heading = res.getString(R.string.heading);

        na = "---";

        unitWind = unitTemp = unitSI = na;

        meanWindValue = gustWindValue = waterTempValue = waterLevelValue = na;

        bearingValue = dmsValue = na;

        colors = new int[]{
                Color.YELLOW, Color.RED, Color.RED
        };

        innerCircleStrokeWidth = (int) (dimension * 0.08f);

        xlTextSize = innerCircleStrokeWidth * 1.5f;
        largeTextSize = innerCircleStrokeWidth * 0.969f;
        midTextSize = innerCircleStrokeWidth * 0.6f;
        smallTextSize = innerCircleStrokeWidth * 0.38f;

        dimensionRadie = (int) (0.5 * dimension);
        // The ring is stroked centred on radius, so it reaches half a stroke inward and half
        // outward. Example: dimension 1000 gives stroke 80, radius 420 and centre (500, 500).
        radius = dimensionRadie - innerCircleStrokeWidth;
        cX = (dimension / 2);
        cY = cX;

        padding = 8;

        angleOffset = -90;

        bounds = new Rect();

        //Stroke width and inset of the wind arc inside the compass ring
        windTempArcStrokeWidth = innerCircleStrokeWidth * 0.5d;
        // Inset of the arc's centre line from the ring's centre line, one and a half arc widths.
        // Example: stroke 80 gives arc width 40 and inset 60, so the arc circle has radius 360
        // when the ring radius is 420.
        windTempArcStrokeWidthDiff = windTempArcStrokeWidth + (windTempArcStrokeWidth / 2d);

        // A sweep gradient spans the full circle, so the half-circle arc only covers stops 0 to
        // 0.5, running from the first colour to the second.
        windTempArcPositions = new float[]{0.0f, 0.5f, 1.0f};

        // Diagonal black-grey-black gradient across the whole view, used only for the ring.
        compassShader = new LinearGradient(0, 0, dimension, dimension, new int[]{Color.BLACK, Color.GRAY, Color.BLACK}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.MIRROR);

        this.paint = new Paint();
        this.path = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /***
     * Draws the compass ring, labels, wind arc, arrow and texts
     */
    protected void drawCompass(Canvas canvas) {

        //Draw colored circle edge / inside compass area
        paint.setShader(compassShader);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerCircleStrokeWidth);
        canvas.drawCircle(cX, cY, radius, paint);
        paint.setShader(null);

        //Ticks
        float tickStroke;
        // Half the tick length. The int cast happens before the division, so stroke 80 gives 64 /
        // 2 = 32.
        int tickHalf = (int) (innerCircleStrokeWidth * 0.8d) / 2;

        tickStroke = (float) (innerCircleStrokeWidth * 0.1d);
        paint.setStrokeWidth(tickStroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        // Ticks go every 30 degrees, skipping the label spots, including 360, which repeats 0. The
        // y term is subtracted, so these angles run the opposite way to the labels, but the
        // 30-degree set is symmetric and lands on the same points.
        for (int i = 0; i <= 360; i += 30) {
            if (notOverLabel(i)) {
                double radians = Math.toRadians(angleOffset - i);
                path.moveTo((float) (cX + (radius + tickHalf) * Math.cos(radians)), (float) (cY - (radius + tickHalf) * Math.sin(radians)));
                path.lineTo((float) (cX + (radius - tickHalf) * Math.cos(radians)), (float) (cY - (radius - tickHalf) * Math.sin(radians)));
            }
        }
        canvas.drawPath(path, paint);

        //Labels: N, E, S & W
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(largeTextSize);
        paint.setTypeface(Typeface.DEFAULT);

        // With the -90 offset and screen y growing downward, i = 0 gives cos 0 and sin -1, which
        // is the top, and i = 90 gives the right side.
        for (int i = 0; i < 360; i += 90) {
            double radians = Math.toRadians(angleOffset + i);
            String label = getLabel(i);
            paint.getTextBounds(label, 0, label.length(), bounds);
            int labelX = (int) (cX + radius * Math.cos(radians));
            int labelY = (int) (cY + radius * Math.sin(radians));
            // E and W are centred by half their width; N and S are shifted further left by fixed
            // fractions of their width. Every label is lowered by half its height.
            int textX = i == 0 ? (int) (-bounds.width() * 0.669d) : i == 180 ? (int) (-bounds.width() * 0.6d) : -bounds.width() / 2;
            int textY = bounds.height() / 2;
            canvas.translate(labelX, labelY);
            canvas.drawText(label, textX, textY, paint);
            canvas.translate(-labelX, -labelY);
        }

        //Dots
        paint.setStyle(Paint.Style.STROKE);
        // The ticks are already drawn, so clearing the path keeps them from being stroked again
        // with the dots.
        path.reset();

        for (int i = 0; i <= 360; i += 10) {
            double radians = Math.toRadians(angleOffset + i);

            int dotX = (int) (cX + radius * Math.cos(radians));
            int dotY = (int) (cY - radius * Math.sin(radians));

            // Dots go every 10 degrees, leaving out multiples of 30, where ticks or labels sit, so
            // 24 dots remain.
            if (notOverLabel(i) && notOverTickMarks(i)) {
                path.addCircle(dotX, dotY, 1, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);

        //Draw a curved rect with wind temp
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) windTempArcStrokeWidth);
        paint.setColor(Color.WHITE);

        RectF arcBounds = new RectF();
        arcBounds.set((float) (cX - (radius - windTempArcStrokeWidthDiff)), (float) (cY - (radius - windTempArcStrokeWidthDiff)), (float) (cX + (radius - windTempArcStrokeWidthDiff)), (float) (cY + (radius - windTempArcStrokeWidthDiff)));
        Shader sweepShader = new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), colors, windTempArcPositions);
        paint.setShader(sweepShader);
        canvas.save();
        // angle + angleOffset + 90 reduces to angle. At angle 0 the 180-degree sweep from 0 covers
        // the lower half. The shader turns with the canvas, so the colour order follows the arc.
        canvas.rotate(angle + angleOffset + 90, cX, cY);
        //Draw a 180 degree arc
        canvas.drawArc(arcBounds, 0, 180, false, paint);
        // Undoes the arc rotation before the arrow applies its own.
        canvas.restore();
        paint.setShader(null);

        //Draw arrow head
        path.reset();

        // Direction uses the same top-based offset as the labels. Example: radius 420 puts the
        // anchor 378 from the centre, with head half-width 37 and length 105.
        double radians = Math.toRadians(angleOffset + angle);

        // Distance from the centre to the arrow tip, 90% of the radius.
        double tipDistance = radius * 0.9d;

        //Arrow head width
        int aW = (int) (radius * 0.09d);

        //Arrow head length
        double aL = radius * 0.25f;

        int ax = (int) Math.round(cX + (tipDistance * Math.cos(radians)));
        int ay = (int) Math.round(cY + (tipDistance * Math.sin(radians)));

        // The head is built along +y from the anchor, which at angle 0 points toward the centre.
        // Rotating about the anchor by angle keeps it pointing at the centre wherever it sits on
        // the ring.
        path.moveTo(ax, ay);
        path.lineTo(ax + aW, ay);
        path.lineTo(ax, (float) (ay + aL));
        path.lineTo(ax - aW, ay);
        path.lineTo(ax, (float) (ay + aL / 4d));
        path.lineTo(ax + aW, ay);
        path.close();

        Path centerTrait = new Path();

        //Draw a short line next to the arrow head
        centerTrait.moveTo(ax, (float) (ay - radius * 0.1d));
        // A radial line beyond the anchor, centred 0.1 radius out and spanning tickHalf each way.
        // With the example numbers it runs 388 to 452 from the centre, inside the ring band of 380
        // to 460.
        centerTrait.lineTo(ax, (float) (ay - radius * 0.1d) - tickHalf);
        centerTrait.lineTo(ax, (float) (ay - radius * 0.1d) + tickHalf);
        centerTrait.close();

        canvas.save();
        canvas.rotate(angle, ax, ay);

        //Draw the arrow
        Shader shader = new RadialGradient(ax, ay, (float) aL, arrowStartColor, arrowEndColor, Shader.TileMode.CLAMP);
        // The gradient runs from the start colour at the anchor to the end colour one head length
        // away.
        paint.setShader(shader);
        paint.setColor(arrowStartColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        // The short line keeps the gradient and uses the tick stroke width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(tickStroke);
        canvas.drawPath(centerTrait, paint);

        canvas.restore();

        paint.setShader(null);
        path.reset();

        //Draw heading
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(midTextSize);
        paint.getTextBounds(heading, 0, heading.length(), bounds);
        // The heading sits above the centre by 1.4 times its own text height.
        canvas.drawText(heading, cX - bounds.width() / 2, cY - bounds.height() * 1.4f, paint);

        //Draw numbers
        paint.setTextSize(xlTextSize);
        paint.getTextBounds(bearingValue, 0, bearingValue.length(), bounds);
        // The bearing is vertically centred on the dial centre. bounds keeps its size only until
        // the next getTextBounds call.
        float currentY = cY + bounds.height() / 2;
        canvas.drawText(bearingValue, cX - bounds.width() / 2, currentY, paint);

        //Draw DMS coordinates
        currentY += bounds.height() / 2;
        // currentY was moved down half the bearing height before bounds is overwritten, so the
        // coordinates start just below the bearing.
        paint.setTextSize(smallTextSize);
        paint.getTextBounds(dmsValue, 0, dmsValue.length(), bounds);
        canvas.drawText(dmsValue, cX - bounds.width() / 2, currentY + bounds.height() / 2, paint);
    }

    /***
     * Same as height, widget will be square
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Take margins into account into the width and height
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // The cast needs margin-aware layout params or it throws ClassCastException. The margins
        // are subtracted so that the size including margins stays dimension.
        setMeasuredDimension(dimension
                - (marginLayoutParams.leftMargin + marginLayoutParams.rightMargin), dimension
                - (marginLayoutParams.topMargin + marginLayoutParams.bottomMargin));
    }

    /**
     * Works only for bitmap drawables; any other drawable type makes the cast throw.
     */
    protected Bitmap drawableToBitmap(int drawableResource) {
        Drawable drawable = getContext().getResources().getDrawable(drawableResource);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Each axis scales on its own: 100 by 50 to 200 by 200 uses factors 2 and 4.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();

        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Returns a new Rect, unlike drawCompass, which reuses bounds.
     */
    protected Rect getTextSize(String testText, Paint mTestPaint) {
        Rect bounds = new Rect();
        mTestPaint.getTextBounds(testText, 0, testText.length(), bounds);
        return bounds;
    }

    /**
     * Any value other than the four cardinal angles falls back to N.
     */
    protected String getLabel(int i) {
        switch (i) {
            case 0:
                return N;
            case 90:
                return E;
            case 180:
                return S;
            case 270:
                return W;
        }
        return N;
    }

    /**
     * 360 is listed because the tick and dot loops include 360, the same spot as 0.
     */
    protected boolean notOverLabel(int i) {
        return i != 0 && i != 90 && i != 180 && i != 270 && i != 360;
    }

    protected boolean notOverTickMarks(int i) {
        return i % 30 != 0;
    }

    /**
     * Only updates fields; nothing here requests a redraw.
     */
    public void setStation(Station station, UserSettings userSettings) {


        Observation meanWind = station.getObservation(StationProperties.Medelvind.name());
        Observation gustWind = station.getObservation(StationProperties.Byvind.name());
        Observation waterLevel = station.getObservation(StationProperties.Vattenstånd.name());
        Observation waterTemp = station.getObservation(StationProperties.Vattentemperatur.name());

        // A reading is usable only if it exists, its quality equals "Ok" and its value does not
        // start with '!'. The bearing is checked for '!' only.
        canUseMeanWindValue = meanWind != null && meanWind.getQuality().equals(OK) && meanWind.getValue().charAt(0) != '!';
        canUseGustWindValue = gustWind != null && gustWind.getQuality().equals(OK) && gustWind.getValue().charAt(0) != '!';
        boolean bearingDefined = station.getBearing().charAt(0) != '!';
        canUseWaterLevelValue = waterLevel != null && waterLevel.getQuality().equals(OK) && waterLevel.getValue().charAt(0) != '!';
        canUseWaterTempValue = waterTemp != null && waterTemp.getQuality().equals(OK) && waterTemp.getValue().charAt(0) != '!';

        meanWindValue = canUseMeanWindValue ? meanWind.getValue() : na;
        gustWindValue = canUseGustWindValue ? gustWind.getValue() : na;
        bearingValue = bearingDefined ? station.getBearing() : na;
        waterLevelValue = canUseWaterLevelValue ? waterLevel.getValue() : na;
        waterTempValue = canUseWaterTempValue ? waterTemp.getValue() : na;

        // dmsValue and angle are taken as given, with no placeholder check.
        dmsValue = station.getDMS();
        angle = station.getAngle();

        //ColorChooser
        unitWind = userSettings.get(getContext().getString(R.string.userPreferredUnitWindKey));

        // The knots colour table is used only when the stored wind unit equals the knots string.
        boolean unitInKnots = getContext().getString(R.string.unitKnots).equals(unitWind);

        String defaultValue = "0";

        // Unusable readings are coloured as "0".
        int meanColor = unitInKnots ? ColorChooser.getColorForKnots(canUseMeanWindValue ? meanWindValue : defaultValue) : ColorChooser.getColor(canUseMeanWindValue ? meanWindValue : defaultValue);
        int gustColor = unitInKnots ? ColorChooser.getColorForKnots(canUseGustWindValue ? gustWindValue : defaultValue) : ColorChooser.getColor(canUseGustWindValue ? gustWindValue : defaultValue);

        // Start prefers mean wind and stop prefers gust, each falling back to the other and then
        // to white. With one usable reading, both ends share its colour and the arc is solid.
        int startColor = canUseMeanWindValue ? meanColor : canUseGustWindValue ? gustColor : Color.WHITE;
        int stopColor = canUseGustWindValue ? gustColor : canUseMeanWindValue ? meanColor : Color.WHITE;

        // The third entry only tints the half of the sweep that the arc never covers.
        colors = new int[]{
                startColor, stopColor, stopColor
        };

        // Units are stored wrapped for display: a unit u becomes "(u)", and the temperature unit
        // gets the degree sign inside the brackets. unitWind was compared above while still
        // unwrapped.
        unitWind = "(" + unitWind + ")";
        unitSI = "(" + userSettings.get(getContext().getString(R.string.userPreferredUnitSIKey)) + ")";
        unitTemp = "(" + getContext().getString(R.string.degreeSign) + userSettings.get(getContext().getString(R.string.userPreferredUnitTempKey)) + ")";
    }

}
