package com.almedor.sx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class JobsTest {
    Main main;
    GameStart game;

    @Before
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        GameStart.gamestate = 0;
        GameStart.gamesecstate = 0;
        main = Robolectric.buildActivity(Main.class).setup().get();
        game = main.canv;
        game.surfaceCreated(game.getHolder());
    }

    @After
    public void stop() {
        game.surfaceDestroyed(game.getHolder());
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startLoadsToTheMenu() throws Exception {
        waitFor(() -> GameStart.gamestate == Common.GAMEMENU);
        assertTrue(GameStart.sound.players[0].isPlaying());
        Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        game.onDraw(new Canvas(screen));
        // the menu's Start button, placed by the width of menu1.png from the assets
        assertTrue(Shadows.shadowOf(screen).getDescription().contains("Bitmap at (130,230)"));
    }
}
