/*
 * Runs the game with its own thread, as a phone would, and saves a PNG of the screen after the
 * start and after each step. Each round restarts the surface and sends the step. It then waits 500
 * ms and stops the thread by clearing threadrun and joining it, before drawing onto a Bitmap of
 * the size Main reports. Native graphics mode makes the PNGs hold real pixels.
 */
package com.almedor.sx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the game as the phone would and plays the steps of -Dsteps: "x,y" taps there, "back"
 * presses Back. The screen after the start and after each step goes to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    Main main;

    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        main = Robolectric.buildActivity(Main.class).setup().get();
        GameStart game = main.canv;
        String given = System.getProperty("steps", "").trim();
        // Steps are split on whitespace. An empty property gives no steps, so the loop runs once
        // and writes only screen-0; "240,265 back" writes screen-0 to screen-2.
        String[] steps = given.isEmpty() ? new String[0] : given.split("\\s+");
        for (int n = 0; n <= steps.length; n++) {
            // The previous round stopped and joined the thread, so each round starts the surface
            // again to get a running one.
            game.surfaceCreated(game.getHolder());
            if (n == 0) {
                // The first round waits 1.5 s for the loading screen to give way.
                Thread.sleep(1500);
            } else if (steps[n - 1].equals("back")) {
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                String[] xy = steps[n - 1].split(",");
                touch(MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                touch(MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            Thread.sleep(500);
            // The game's thread stops while the frame is drawn, so that only one thread draws.
            game.threadrun = false;
            game.gamethread.join();
            Bitmap screen = Bitmap.createBitmap(Main.actWidth, Main.actHeight, Bitmap.Config.ARGB_8888);
            game.onDraw(new Canvas(screen));
            // The path is relative to the working directory, and FileOutputStream throws if target
            // does not exist.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("target/screen-" + n + ".png after " + (n == 0 ? "start" : steps[n - 1]));
        }
        game.surfaceDestroyed(game.getHolder());
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
