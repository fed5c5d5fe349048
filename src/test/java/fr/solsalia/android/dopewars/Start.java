/*
 * Drives the app from its splash activity to the game activity under Robolectric, then prints the
 * shown, non-empty texts of the game screen and renders that screen into a PNG. The splash is
 * idled for its delay before its next started Intent is read, and the game activity is built from
 * that Intent, so it gets what the splash put in it.
 */
package fr.solsalia.android.dopewars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command, doing the host's part: starts the launcher under Robolectric,
 * follows it to the game screen, prints what that screen shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().visible().get();
        // Runs main-looper tasks due within the splash delay, so the activity the splash starts is
        // recorded before it is read.
        ShadowLooper.idleMainLooper(SplashScreenActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        Activity game = Robolectric.buildActivity(GameActivity_.class, shadowOf(splash).getNextStartedActivity())
            .setup().visible().get();
        ShadowLooper.idleMainLooper();

        View screen = game.getWindow().getDecorView();
        System.out.println("Screen: " + game.getClass().getSimpleName());
        print(screen);
        // The size comes from the laid-out decor view, and createBitmap throws on a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path resolves against the working directory, and without a target folder this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }

    /**
     * Walks depth-first and descends into every ViewGroup whatever its visibility, while isShown
     * also drops text under a hidden ancestor.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
