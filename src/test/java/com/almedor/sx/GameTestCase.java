package com.almedor.sx;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.security.Permission;
import java.util.function.BooleanSupplier;

/**
 * Starts Main on a 480x854 screen, so that a tap's pixels are the game's own coordinates, and
 * gives it touches and keys the way the phone does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public abstract class GameTestCase {
    Main main;
    GameStart game;
    Canvas screen = new Canvas(Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888));

    /** Builds Main and lets its loading screen run to the menu. */
    @Before
    public void startMain() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        GameStart.gamestate = Common.GAMELOADING;
        GameStart.gamesecstate = Common.SEC_NULL;
        main = Robolectric.buildActivity(Main.class).setup().get();
        game = main.canv;
        for (int i = 0; i < 20 && GameStart.gamestate == Common.GAMELOADING; i++) {
            frame();
        }
    }

    @After
    public void stopThread() {
        if (game.gamethread != null) {
            game.surfaceDestroyed(game.getHolder());
        }
    }

    /** One frame of the game's thread: the timer tick, whose errors the thread drops, then the draw. */
    void frame() {
        try {
            game.onTimer();
        } catch (RuntimeException e) {
        }
        game.onDraw(screen);
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void key(int keyCode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Taps the board cell (i, j), drawn at 60 * i, 68 * j + 110. */
    void tapCell(Point p) {
        tap(60 * p.x + 30, 68 * p.y + 144);
    }

    /** Menu, Start, and the first frame of play, which deals the board. */
    void startGame() {
        tap(240, 265);
        frame();
    }

    void link(Point[] pair) {
        tapCell(pair[0]);
        tapCell(pair[1]);
        frame();
    }

    PointData cell(Point p) {
        return GameEngine.fpointreclist[p.x][p.y];
    }

    /** The first two tiles of one image that GameEngine.getpath joins, read off the board. */
    Point[] linkablePair() {
        for (int a = 0; a < 48; a++) {
            for (int b = a + 1; b < 48; b++) {
                Point p = new Point(a / 8 + 1, a % 8 + 1);
                Point q = new Point(b / 8 + 1, b % 8 + 1);
                if (cell(p).getstat() >= 0 && cell(q).getstat() >= 0
                        && cell(p).getimgidx() == cell(q).getimgidx()
                        && GameEngine.getpath(p.x, p.y, q.x, q.y)) {
                    return new Point[] {p, q};
                }
            }
        }
        return null;
    }

    /** Gives the tiles of the board all different images, so that no pair is left. */
    void noPairLeft() {
        for (int i = 1; i <= 6; i++) {
            for (int j = 1; j <= 8; j++) {
                GameEngine.fpointreclist[i][j].setimgidx(i * 8 + j);
            }
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Catches the game's System.exit, so that the test's JVM goes on. */
    static class NoExit extends SecurityManager {
        volatile int status = -1;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }
}
