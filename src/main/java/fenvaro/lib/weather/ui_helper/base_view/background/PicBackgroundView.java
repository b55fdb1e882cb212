/*
 * Draws a theme picture, scaled to the view's size, as a view background, and can blur the view.
 * The theme id is kept in app preferences and picked together with a scene index. Through
 * setObservingLifecycle, an observer adds the view to a static set on ON_CREATE and removes it on
 * ON_DESTROY; setTheme reloads each view in that set. ON_START and layout changes reload the
 * picture, and ON_STOP drops it.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import prefs.AppPrefs;

public final class PicBackgroundView extends View {
    public Lifecycle lifecycle;
    public final PictureLifecycleObserver observer = new PictureLifecycleObserver(this);
    public Bitmap picture;
    public int currentScene;

    public PicBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final HashSet<PicBackgroundView> instances = new HashSet<>();

    /**
     * Reads the stored id, falling back to the default theme's id, and returns the first theme in
     * THEMES with that id; an id that matches none throws NullPointerException naming the id.
     */
    public static PicBackgroundTheme getTheme() {
        int themeId = AppPrefs.preferences.getInt("PicBackground.themeId",
                                                              defaultTheme.id);
        for (PicBackgroundTheme theme : PicBackgroundTheme.THEMES) {
            if (theme.id == themeId) return theme;
        }
        throw new NullPointerException("PicBackground.themeId=" + themeId);
    }

    public static void setTheme(PicBackgroundTheme theme) {
        AppPrefs.preferences.edit()
                                   .putInt("PicBackground.themeId", theme.id)
                                   .apply();

        // Only views whose observed lifecycle reached ON_CREATE are in the set; other views keep
        // their old picture until their next layout or scene change.
        Iterator<PicBackgroundView> iterator = instances.iterator();
        while (iterator.hasNext()) {
            Objects.requireNonNull(iterator.next()).loadPicture();
        }
    }

    public static PicBackgroundTheme defaultTheme = PicBackgroundTheme.DEFAULT;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reloading only when bounds change avoids decoding and scaling again on each layout pass
        // with the same size.
        if (changed) {
            loadPicture();
        }
    }

    /** Loads the current theme's picture for the current scene at the view's size, and redraws. */
    public void loadPicture() {
        // Before the first layout the size is zero, so the picture is left as it is but a redraw
        // is still requested; currentScene must be a valid index into the theme's pictures array.
        if (getWidth() > 0 && getHeight() > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getTheme().pictures[currentScene]);
            picture = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The picture is null before the first load and while stopped, so nothing is drawn then.
        if (picture != null) {
            canvas.drawBitmap(picture, 0, 0, null);
        }
    }

    public void setObservingLifecycle(Lifecycle lifecycle) {
        // Passing the same lifecycle again does nothing, so the observer is never added twice;
        // lifecycle must be non-null.
        if (lifecycle != this.lifecycle) {
            if (this.lifecycle != null) {
                this.lifecycle.removeObserver(observer);
            }
            this.lifecycle = lifecycle;
            lifecycle.addObserver(observer);
        }
    }

    public void setBlurImp(float blurProgress) {
        if (Build.VERSION.SDK_INT < 31)
            throw null;
        // Progress is scaled by 64 and truncated, so 0.50 and 0.51 both give 32 and the second
        // call returns early; the applied radius is progress times 48dp, e.g. 0.5 at density 2.0
        // gives 48px.
        int intBlurRadius = (int) (64 * blurProgress);
        float blurRadius = intBlurRadius;
        try {
            if (blurRadius == this.lastBlurRadius) {
                return;
            }
            this.lastBlurRadius = blurRadius;
            // A step of 0, meaning progress below 1/64, clears the effect instead of blurring.
            if (intBlurRadius > 0) {
                blurRadius = blurProgress * TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48f,
                        getResources().getDisplayMetrics());
                setRenderEffect(RenderEffect.createBlurEffect(blurRadius, blurRadius,
                                                              Shader.TileMode.MIRROR));
            } else {
                setRenderEffect(null);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Holds the last truncated step, not the pixel radius; it starts at 0, so an initial call with
     * step 0 returns without clearing anything.
     */
    public float lastBlurRadius;

    public int getCurrentScene() {
        return currentScene;
    }

    public void setCurrentScene(int scene) {
        currentScene = scene;
        loadPicture();
    }

    static final class PictureLifecycleObserver implements LifecycleEventObserver {
        public final PicBackgroundView view;

        PictureLifecycleObserver(PicBackgroundView view) {
            this.view = view;
        }

        @Override
        public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
            switch (event) {
                case ON_CREATE:
                    PicBackgroundView.instances.add(view);
                    return;
                case ON_START:
                    view.loadPicture();
                    return;
                case ON_STOP:
                    // Releases the bitmap while stopped; the next ON_START decodes it again.
                    view.picture = null;
                    return;
                case ON_DESTROY:
                    PicBackgroundView.instances.remove(view);
                    return;
                default:
                    return;
            }
        }
    }
}
