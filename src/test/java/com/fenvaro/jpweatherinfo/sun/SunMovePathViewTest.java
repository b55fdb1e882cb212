/*
 * Draws the sun path view onto a recording Canvas and checks the computed points, the shapes drawn
 * and the horizon's size. It covers London, Tokyo's zone and the polar day and polar night
 * branches. Recorder draws nothing: it counts paths and keeps each line's start y and each
 * bitmap's destination rectangle.
 */
package com.fenvaro.jpweatherinfo.sun;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenvaro.weather.ui.parts.main.Launch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sunbinding.SunContentBinding;

@RunWith(RobolectricTestRunner.class)
public class SunMovePathViewTest {
    // Records what the view draws.
    private static class Recorder extends Canvas {
        int paths;
        final List<Float> lines = new ArrayList<>();
        final List<RectF> icons = new ArrayList<>();

        @Override
        public void drawPath(Path path, Paint paint) {
            paths++;
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Only the start y is kept, since the checks compare the horizon line's height.
            lines.add(startY);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            icons.add(dst);
        }
    }

    private static void assertHours(SunMovePathView view, float... hours) {
        for (int i = 0; i < hours.length; i++) {
            assertEquals(hours[i], view.points.get(i).hour, 0.001);
        }
    }

    private static Recorder draw(SunMovePathView view) {
        // Feeds the view's own SunInfo back in after any flag changes, then calls onDraw directly
        // on the recorder.
        view.setSunInfo(view.sunInfo);
        Recorder canvas = new Recorder();
        view.onDraw(canvas);
        return canvas;
    }

    @Test
    public void drawsTheDayArcAndSizesTheHorizon() {
        SunContentBinding sun = Launch.app().get().binding.sunContent;
        SunMovePathView view = sun.sunPathView;
        Recorder canvas = draw(view);
        // London: sunrise 7:58, noon half-way at 11:54, sunset 15:51.
        assertHours(view, 0, 7 + 58 / 60f, 11 + 54 / 60f, 15 + 51 / 60f, 24);
        // x is the width times hour over 24: a width of 1080 puts sunrise at about 358.5.
        assertEquals(view.getWidth() * (7 + 58 / 60f) / 24, view.points.get(1).x, 0.01);
        // Noon is the top of the arc, at 15% of the height.
        assertEquals(view.getHeight() * 0.15f, view.points.get(2).y, 0.01);
        assertEquals(1, canvas.paths);
        assertEquals(2 * view.iconRadius, canvas.icons.get(0).width(), 0.01);
        // The horizon view's height is the view height less the first line's y, cut to an int.
        assertEquals((int) (view.getHeight() - canvas.lines.get(0)), sun.horizonView.getLayoutParams().height);
    }

    @Test
    public void anotherZoneMovesThePointsByItsOwnHours() {
        SunMovePathView view = Launch.city(2, "Tokyo", "Asia/Tokyo").get().binding.sunContent.sunPathView;
        // Hours are read in Tokyo's zone: 6:40 and 16:28 put noon at 11:34.
        assertHours(view, 0, 6 + 40 / 60f, 11 + 34 / 60f, 16 + 28 / 60f, 24);
    }

    @Test
    public void polarDayAndNightDrawTheirBranches() {
        SunMovePathView view = Launch.app().get().binding.sunContent.sunPathView;
        view.sunInfo.polarDay = true;
        Recorder day = draw(view);
        // Polar day draws no arc; its horizon line is at the first point's y.
        assertEquals(0, day.paths);
        assertEquals(view.points.get(0).y, day.lines.get(0), 0.01);
        // Under polar day the icon is drawn twice as wide as in the normal case and centred at
        // twice noon's y.
        assertEquals(4 * view.iconRadius, day.icons.get(0).width(), 0.01);
        assertEquals(view.points.get(2).y * 2, day.icons.get(0).centerY(), 0.01);

        view.sunInfo.polarDay = false;
        view.sunInfo.polarNight = true;
        Recorder night = draw(view);
        assertEquals(0, night.paths);
        // Under polar night the line sits at the second point's y, with the icon centred half-way
        // between the first two points.
        assertEquals(view.points.get(1).y, night.lines.get(0), 0.01);
        assertEquals((view.points.get(0).y + view.points.get(1).y) / 2, night.icons.get(0).centerY(), 0.01);
    }
}
