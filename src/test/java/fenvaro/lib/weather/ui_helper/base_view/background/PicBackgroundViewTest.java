/*
 * Robolectric tests of the weather screen's picture background: each launches the main activity
 * and reads its background view, then checks the theme picture's top-left pixel against the
 * placeholder colours. The scene is used as an index into a colour pair, so 0 is day and 1 is
 * night. Scene changes are driven by posting to the background event bus. Theme choice goes
 * through a preference, the view follows its activity's lifecycle, and the list's scroll drives
 * its blur radius.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.weather.ui.parts.main.Launch;
import com.fenvaro.weather.ui.parts.main.MainActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import dailyweather.DailyWeather;
import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicBackgroundViewTest {
    // The placeholder pictures' colours, day and night.
    private static final int[] CLEAR = {0xFF1565C0, 0xFF0D1B3E};
    private static final int[] FOREST = {0xFF2E7D32, 0xFF4A148C};

    @Test
    public void launchShowsTheThemePictureForTheScene() {
        PicBackgroundView view = Launch.app().get().binding.background;
        assertEquals(CLEAR[view.getCurrentScene()], view.picture.getPixel(0, 0));
    }

    @Test
    public void sceneIsDayBetweenTheCitySunriseAndSunset() {
        // A zone where it is about noon now, so that an hour either side stays in the day.
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // For example, at 15:00 UTC the offset is -3 and the zone is "GMT-3", since a negative
        // number brings its own sign; at 09:00 UTC it is "GMT+3".
        MainActivity activity = Launch.city(1, "Noon", "GMT" + (offset < 0 ? "" : "+") + offset).get();
        DailyWeather today = activity.weatherData.getDailyWeathers().get(0);
        long now = System.currentTimeMillis();
        // The sunrise and sunset are edited in place, then the post makes the view recompute its
        // scene; here now lies inside them, so the scene is day.
        today.sunrise = now - 3600000;
        today.sunset = now + 3600000;
        LiveEventBus.get("NOTIFI_MAIN_BACKGROUND").post(1);
        assertEquals(0, activity.binding.background.getCurrentScene());
        // Sunrise and sunset both lie ahead, so now is before sunrise and the scene is night.
        today.sunrise = now + 3600000;
        today.sunset = now + 7200000;
        LiveEventBus.get("NOTIFI_MAIN_BACKGROUND").post(1);
        assertEquals(1, activity.binding.background.getCurrentScene());
        assertEquals(CLEAR[1], activity.binding.background.picture.getPixel(0, 0));
    }

    @Test
    public void setThemeIsStoredAndRedrawsAndAnUnknownIdThrows() {
        PicBackgroundView view = Launch.app().get().binding.background;
        PicBackgroundView.setTheme(PicBackgroundTheme.FOREST);
        assertSame(PicBackgroundTheme.FOREST, PicBackgroundView.getTheme());
        assertEquals(FOREST[view.getCurrentScene()], view.picture.getPixel(0, 0));
        // getTheme reads its id from this key; an id matching no theme makes it throw
        // NullPointerException.
        AppPrefs.preferences.edit().putInt("PicBackground.themeId", 7).commit();
        assertThrows(NullPointerException.class, PicBackgroundView::getTheme);
    }

    @Test
    public void followsItsLifecycleOnce() {
        ActivityController<MainActivity> controller = Launch.app();
        PicBackgroundView view = controller.get().binding.background;
        assertTrue(PicBackgroundView.instances.contains(view));
        LifecycleRegistry lifecycle = (LifecycleRegistry) controller.get().getLifecycle();
        int observers = lifecycle.getObserverCount();
        // Registering the lifecycle it already follows must not add a second observer.
        view.setObservingLifecycle(lifecycle);
        assertEquals(observers, lifecycle.getObserverCount());
        // Stopping drops the picture, and starting again redraws it for the current scene.
        controller.pause().stop();
        assertNull(view.picture);
        controller.start();
        assertEquals(CLEAR[view.getCurrentScene()], view.picture.getPixel(0, 0));
        controller.stop().destroy();
        assertFalse(PicBackgroundView.instances.contains(view));
    }

    @Test
    public void scrollingBlursAndTheTopClears() {
        MainActivity activity = Launch.app().get();
        // Six more rows of type 2 make the list tall enough to scroll; idling lets it lay them
        // out.
        activity.manager.itemTypes.addAll(List.of(2, 2, 2, 2, 2, 2));
        activity.manager.adapter.notifyDataSetChanged();
        Launch.idle();
        RecyclerView list = activity.binding.recyclerView;
        list.scrollBy(0, 60);
        assertTrue(activity.binding.background.lastBlurRadius > 0);
        // Scrolling far past the top stops at the top, where the blur radius returns to zero.
        list.scrollBy(0, -1000);
        assertEquals(0, activity.binding.background.lastBlurRadius, 0);
    }
}
