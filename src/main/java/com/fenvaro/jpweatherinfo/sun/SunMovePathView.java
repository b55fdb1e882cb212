/*
 * Draws the sun's daily arc as a curve through five points, with the sun icon and a dashed horizon
 * line placed on it. setSunInfo turns sunrise, noon and sunset into fractional hours and marks the
 * points for layout. The next onDraw maps them to pixels once, then draws the polar-day,
 * polar-night or normal case. In the normal case the horizon height is also pushed into a horizon
 * view reached through the listener.
 */
package com.fenvaro.jpweatherinfo.sun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;

import sunpath.SunInfo;
import sunpath.SunPathPoint;

import display.DisplayUtil;

import weather.alert.storm.radar.R;

public class SunMovePathView extends View {
    /**
     * Half the side of the icon's square, so the icon is 40 dp wide.
     */
    public final float iconRadius = DisplayUtil.dpToPx(20f);
    public ArrayList<SunPathPoint> points;

    public Paint dashPaint;
    public Paint pathPaint;
    public SunInfo sunInfo;
    public OnHorizonLineChangeListener listener;
    /**
     * True after setSunInfo until onDraw has mapped the points to pixels, so the mapping runs once
     * per SunInfo rather than on every frame.
     */
    public boolean needsLayout = true;
    public Bitmap sunIcon;
    public PathMeasure pathMeasure = new PathMeasure();

    public SunMovePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dashPaint = new Paint();
        dashPaint.setColor(Color.WHITE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(DisplayUtil.dpToPx(1));
        PathEffect effect = new DashPathEffect(new float[]{10, 10}, 0);
        dashPaint.setPathEffect(effect);

        pathPaint = new Paint();
        pathPaint.setColor(Color.WHITE);
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(DisplayUtil.dpToPx(2));
        pathPaint.setStyle(Paint.Style.STROKE);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_library_sun_icon);
        Bitmap bitmap;
        // Non-bitmap drawables, such as vectors, are rendered at their intrinsic size into a new
        // ARGB_8888 bitmap so drawBitmap can use them.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        sunIcon = bitmap;
    }

    /**
     * Scales the whole icon into a square of side 2 * iconRadius centred on pos; pos (100, 50)
     * with radius 20 gives the target (80, 30)-(120, 70).
     */
    public final void drawSunIcon(Canvas canvas, float[] pos, float iconRadius) {
        Rect srcRect = new Rect(0, 0, sunIcon.getWidth(), sunIcon.getHeight());
        RectF dstRect = new RectF(pos[0] - iconRadius, pos[1] - iconRadius, pos[0] + iconRadius, pos[1] + iconRadius);
        canvas.drawBitmap(sunIcon, srcRect, dstRect, pathPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsLayout) {
            // Without a size the mapping is deferred and needsLayout stays true, so a later draw
            // retries.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // The end points go to the left and right edges at 85% of the height, sunrise and
            // sunset to x = w * hour / 24 on the mid line, and noon to 15% of the height from the
            // top; with w = 240 and sunrise 6.0, x is 60.
            if (points != null && points.size() == 5) {
                float top = h * 0.15f;
                float middle = h * 0.5f;
                float low = h * 0.85f;
                for (int i = 0; i < points.size(); i++) {
                    SunPathPoint point = points.get(i);
                    if (i == 0) {
                        point.x = 0;
                        point.y = low;
                    } else if (i == 1 || i == 3) {
                        point.x = w * point.hour / 24;
                        point.y = middle;
                    } else if (i == 2) {
                        point.x = w * point.hour / 24;
                        point.y = top;
                    } else {
                        point.x = w;
                        point.y = low;
                    }
                }
            }
            needsLayout = false;
        }

        if (points != null && points.size() >= 5) {
            if (sunInfo.polarDay) {
                // Polar day: the horizon sits on the 85% line and the double-size icon is centred
                // at twice the noon height, 30% down.
                float horizonPosY = points.get(0).y;
                // draw dash line
                canvas.drawLine(0, horizonPosY, getWidth(), horizonPosY, dashPaint);
                // draw sun icon
                drawSunIcon(canvas, new float[]{getWidth() / 2, points.get(2).y * 2}, iconRadius * 2);
            } else if (sunInfo.polarNight) {
                // Polar night: the horizon is the mid line and the icon sits halfway between it
                // and the 85% line, 67.5% down, below the horizon.
                float horizonPosY = points.get(1).y;
                // draw dash line
                canvas.drawLine(0, horizonPosY, getWidth(), horizonPosY, dashPaint);
                // draw sun icon
                drawSunIcon(canvas, new float[]{getWidth() / 2, (points.get(1).y + points.get(0).y) / 2}, iconRadius);
            } else {
                Path path = new Path();
                path.reset();
                SunPathPoint sunrisePoint = points.get(0);
                SunPathPoint middleControl1 = points.get(1);
                SunPathPoint noonPoint = points.get(2);
                SunPathPoint middleControl2 = points.get(3);
                SunPathPoint sunsetPoint = points.get(4);
                path.moveTo(sunrisePoint.x, sunrisePoint.y);
                // Each half's control points share the sunrise or sunset x at the start and end
                // heights, so the curve leaves and reaches each end horizontally.
                path.cubicTo(middleControl1.x, sunrisePoint.y, middleControl1.x, noonPoint.y, noonPoint.x, noonPoint.y);
                path.cubicTo(middleControl2.x, noonPoint.y, middleControl2.x, sunsetPoint.y, sunsetPoint.x, sunsetPoint.y);
                canvas.drawPath(path, pathPaint);

                pathMeasure.setPath(path, false);
                if (sunIcon != null) {
                    float pos[] = new float[2];
                    // The icon is placed by arc length, not by x: currentHour 18 puts it three
                    // quarters of the way along the curve.
                    pathMeasure.getPosTan(pathMeasure.getLength() * (sunInfo.currentHour / 24f), pos, null);
                    drawSunIcon(canvas, pos, iconRadius);
                }
                SunPathPoint basePoint;
                // Up to noon the line uses the sunrise hour, after noon the sunset hour; its y is
                // the curve's height at that fraction of the length.
                if (sunInfo.currentHour > noonPoint.hour) {
                    basePoint = middleControl2;
                } else {
                    basePoint = middleControl1;
                }
                float pos[] = new float[2];
                pathMeasure.getPosTan(pathMeasure.getLength() * (basePoint.hour / 24f), pos, null);
                canvas.drawLine(0, pos[1], getWidth(), pos[1], dashPaint);
                if (listener != null) {
                    // The listener must be a HorizonLineChangeHandler, since it is cast; the
                    // horizon view gets the distance from the line to the bottom, e.g. 300 - 120 =
                    // 180 px.
                    float lineHeight = getHeight() - pos[1];
                    HorizonLineChangeHandler handler = (HorizonLineChangeHandler) listener;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) handler.owner.binding.sunContent.horizonView
                            .getLayoutParams();
                    layoutParams.height = (int) lineHeight;
                    handler.owner.binding.sunContent.horizonView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void setSunInfo(SunInfo sunInfo) {
        this.sunInfo = sunInfo;
        // Times are read in the city's time zone when cityInfo is set, and in the device default
        // otherwise.
        Calendar calendar = Calendar.getInstance();
        if (sunInfo.cityInfo != null) {
            calendar.setTimeZone(sunInfo.cityInfo.mTimeZone);
        }
        ArrayList<SunPathPoint> list = new ArrayList<>();
        list.add(new SunPathPoint(0));
        float h, m;
        calendar.setTimeInMillis(sunInfo.sunriseTime);
        h = calendar.get(Calendar.HOUR_OF_DAY);
        m = calendar.get(Calendar.MINUTE);
        // Seconds are dropped; 5:45 gives 5.75.
        float sunrise = h + m / 60;
        list.add(new SunPathPoint(sunrise));
        calendar.setTimeInMillis(sunInfo.noonTime);
        h = calendar.get(Calendar.HOUR_OF_DAY);
        m = calendar.get(Calendar.MINUTE);
        float noon = h + m / 60;
        list.add(new SunPathPoint(noon));
        calendar.setTimeInMillis(sunInfo.sunsetTime);
        h = calendar.get(Calendar.HOUR_OF_DAY);
        m = calendar.get(Calendar.MINUTE);
        float sunset = h + m / 60;
        list.add(new SunPathPoint(sunset));
        // There are always five points, 0, sunrise, noon, sunset and 24, matching the index cases
        // in onDraw.
        list.add(new SunPathPoint(24));
        this.points = list;
        needsLayout = true;
        invalidate();
    }

    public void setIOnHorizonalLineChangeListener(OnHorizonLineChangeListener listener) {
        this.listener = listener;
    }

    public interface OnHorizonLineChangeListener {
    }
}
