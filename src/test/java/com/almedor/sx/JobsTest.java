/*
 * Drives the game through Main's touch and key dispatch and the inherited frame() step, then
 * checks the static fields of GameEngine, GameStart and GameTouch after each job. The jobs covered
 * are dealing, linking, changing level, hints, refreshes, pausing, the game's end, the rank
 * screen, saving and exit. Each test starts from the menu that GameTestCase's setup reaches. Most
 * tests call startGame before doing anything else. Because the fields are static, a value a test
 * sets by hand, such as GameEngine.top or tips, is what the game's next calls see.
 */
package com.almedor.sx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** One test for each job in the game, driven through Main as the phone drives it. */
public class JobsTest extends GameTestCase {

    /**
     * Flattens the playing cells column by column, so that index k is cell (k / 8 + 1, k % 8 + 1);
     * for example, k 9 is cell (2, 2). A removed tile, one with a stat below zero, reads as -1.
     */
    int[] images() {
        int[] images = new int[48];
        for (int k = 0; k < 48; k++) {
            PointData c = GameEngine.fpointreclist[k / 8 + 1][k % 8 + 1];
            images[k] = c.getstat() < 0 ? -1 : c.getimgidx();
        }
        return images;
    }

    @Test
    public void startLoadsToTheMenu() throws Exception {
        // Builds a fresh Main in the loading state, then starts the surface so that the game's own
        // thread runs the loading screen. waitFor polls 100 times at 50 ms, so the menu must come
        // up within about 5 seconds.
        GameStart.gamestate = Common.GAMELOADING;
        main = Robolectric.buildActivity(Main.class).setup().get();
        game = main.canv;
        game.surfaceCreated(game.getHolder());
        waitFor(() -> GameStart.gamestate == Common.GAMEMENU);
        // The looping music that Sound.startPlayer(0) starts must already be playing at the menu.
        assertTrue(GameStart.sound.players[0].isPlaying());
        Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        game.onDraw(new Canvas(screen));
        // the menu's Start button, placed by the width of menu1.png from the assets
        assertTrue(shadowOf(screen).getDescription().contains("Bitmap at (130,230)"));
    }

    @Test
    public void menuStartDealsANewBoard() {
        startGame();
        assertEquals(Common.GAMEPLAY, GameStart.gamestate);
        // Counts the tiles of each image; every count must be even, so the board can be cleared in
        // pairs. A removed tile would index count at -1 and throw, so a fresh deal must also fill
        // all 48 cells.
        int[] count = new int[64];
        for (int image : images()) {
            count[image]++;
        }
        for (int n : count) {
            assertEquals(0, n % 2);
        }
        assertEquals(0, count[63]);
        // A new game starts on level 1 with no score, three tips and three refreshes.
        assertEquals(1, GameEngine.shownLevel);
        assertEquals(0, GameEngine.score);
        assertEquals(3, GameEngine.tips);
        assertEquals(3, GameEngine.refresh);
    }

    @Test
    public void linkingAPairRemovesItAndScores() {
        startGame();
        // The first linkable pair is linked: both tiles go to stat -1, the score gains 100, and
        // effect m03 plays, the one Sound lists for a pair linked.
        Point[] pair = linkablePair();
        link(pair);
        assertEquals(-1, cell(pair[0]).getstat());
        assertEquals(-1, cell(pair[1]).getstat());
        assertEquals(100, GameEngine.score);
        assertTrue(shadowOf(GameStart.sound.soundPool).wasResourcePlayed(R.raw.m03));

        Point p = linkablePair()[0];
        // Searches column 1, or column 2 when p is in column 1, downward for a live tile whose
        // image differs from p's, so that the two can never match.
        Point q = new Point(p.x == 1 ? 2 : 1, 1);
        while (cell(q).getstat() < 0 || cell(q).getimgidx() == cell(p).getimgidx()) {
            q.y++;
        }
        link(new Point[] {p, q});
        // A mismatched pair removes nothing, clears the first selection back to x -1 and leaves
        // the score at 100.
        assertEquals(0, cell(p).getstat());
        assertEquals(0, cell(q).getstat());
        assertEquals(-1, GameTouch.mouseTouch1.x);
        assertEquals(100, GameEngine.score);
    }

    @Test
    public void clearedBoardDealsTheNextLevel() {
        startGame();
        Point[] pair = linkablePair();
        // Empties every cell except the chosen pair, by both stat and value, so that linking the
        // pair clears the board.
        for (int k = 0; k < 48; k++) {
            Point p = new Point(k / 8 + 1, k % 8 + 1);
            if (!p.equals(pair[0]) && !p.equals(pair[1])) {
                cell(p).setstat(-1);
                cell(p).setValue(false);
            }
        }
        // Clearing level 1 must give level 2, with 120 taken off levelTime and a deal that uses
        // only images 0 to 19.
        int time = GameEngine.levelTime;
        link(pair);
        assertEquals(2, GameEngine.level);
        assertEquals(2, GameEngine.shownLevel);
        assertEquals(time - 120, GameEngine.levelTime);
        for (int image : images()) {
            assertTrue(image >= 0 && image < 20);
        }

        // from level 2 the tiles left slide up in their columns after each removal
        frame();
        // The top cells of columns 1 and 2 are next to each other, so copying one image onto the
        // other makes them a linkable pair. After the link, (1, 1) holds the tile that was below
        // it, (2, 1) is filled again from below, and the bottom cell (1, 8) is left empty.
        pair = new Point[] {new Point(1, 1), new Point(2, 1)};
        cell(pair[1]).setimgidx(cell(pair[0]).getimgidx());
        int below = GameEngine.fpointreclist[1][2].getimgidx();
        link(pair);
        assertEquals(below, cell(pair[0]).getimgidx());
        assertTrue(cell(pair[1]).getValue());
        assertFalse(GameEngine.fpointreclist[1][8].getValue());

        // a restart deals level 1 on the full clock again
        tap(45, 45);
        tap(250, 420);
        assertEquals(1, GameEngine.level);
        assertEquals(3500, GameEngine.levelTime);
    }

    @Test
    public void hintMarksALinkablePairForATip() {
        startGame();
        // Pressing the hint button marks a linkable pair at once, but the tip is spent only on
        // release. The points are copied so that the later check would catch a change of the
        // marked cell.
        touch(MotionEvent.ACTION_DOWN, 350, 40);
        Point a = new Point(GameEngine.hintpt_1);
        Point b = new Point(GameEngine.hintpt_2);
        assertEquals(cell(a).getimgidx(), cell(b).getimgidx());
        assertTrue(GameEngine.getpath(a.x, a.y, b.x, b.y));
        assertEquals(3, GameEngine.tips);
        touch(MotionEvent.ACTION_UP, 350, 40);
        assertEquals(2, GameEngine.tips);
        frame(); // the mark stays after the release
        assertEquals(a, GameEngine.hintpt_1);

        // With no tips left and the mark cleared by hand, a tap marks nothing and spends nothing.
        GameEngine.tips = 0;
        GameEngine.hintpt_1 = new Point(-1, -1);
        tap(350, 40);
        assertEquals(-1, GameEngine.hintpt_1.x);
        assertEquals(0, GameEngine.tips);
    }

    @Test
    public void refreshRedrawsTheTilesLeft() {
        startGame();
        // A pair is linked first so that the board has empty cells; the refresh must change the
        // images but keep every empty cell empty and every filled cell filled.
        link(linkablePair());
        int[] before = images();
        tap(420, 40);
        int[] after = images();
        assertFalse(java.util.Arrays.equals(before, after));
        for (int k = 0; k < 48; k++) {
            assertEquals(before[k] < 0, after[k] < 0);
        }
        assertEquals(2, GameEngine.refresh);

        // with no pair left it happens by itself
        noPairLeft();
        frame();
        assertEquals(1, GameEngine.refresh);
        assertNotNull(linkablePair());
    }

    @Test
    public void pauseOverlayContinuesRestartsOrLeaves() {
        startGame();
        // While paused, a frame leaves playtime alone; (250, 360) is Continue.
        tap(45, 45);
        assertEquals(Common.SEC_STOP, GameStart.gamesecstate);
        int time = GameEngine.playtime;
        frame();
        assertEquals(time, GameEngine.playtime);
        tap(250, 360);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);

        // The first Back pauses, and the second leaves to the menu.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(Common.SEC_STOP, GameStart.gamesecstate);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(Common.GAMEMENU, GameStart.gamestate);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);

        startGame();
        GameEngine.score = 500;
        // The Menu key pauses too; Restart sets the score back from 500 to 0 and stays in play.
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(Common.SEC_STOP, GameStart.gamesecstate);
        tap(250, 420);
        assertEquals(Common.GAMEPLAY, GameStart.gamestate);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);
        assertEquals(0, GameEngine.score);

        frame();
        // Creating and then destroying the surface during play leaves the game paused; (250, 480)
        // in the overlay goes to the menu.
        game.surfaceCreated(game.getHolder());
        game.surfaceDestroyed(game.getHolder());
        assertEquals(Common.SEC_STOP, GameStart.gamesecstate);
        tap(250, 480);
        assertEquals(Common.GAMEMENU, GameStart.gamestate);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);
    }

    @Test
    public void gameEndsByTimeOrByNoMoveLeft() {
        GameEngine.top = new int[] {500, 400, 300, 200, 100};
        startGame();
        GameEngine.score = 300;
        // With playtime one short of levelTime, the next tick runs out the clock. A score of 300
        // equals the third entry, goes in after it, and pushes 100 off the end.
        GameEngine.playtime = GameEngine.levelTime - 1;
        frame();
        assertEquals(Common.SEC_NEWRANK, GameStart.gamesecstate);
        assertArrayEquals(new int[] {500, 400, 300, 300, 200}, GameEngine.top);
        tap(160, 485); // the left half of Restart
        assertEquals(Common.GAMEPLAY, GameStart.gamestate);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);
        assertEquals(0, GameEngine.score);

        frame();
        // Once the frame has dealt the board, no pair and no refresh left means the game is lost;
        // (250, 515) returns to the menu.
        noPairLeft();
        GameEngine.refresh = 0;
        frame();
        assertEquals(Common.SEC_LOST, GameStart.gamesecstate);
        tap(250, 515);
        assertEquals(Common.GAMEMENU, GameStart.gamestate);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);
    }

    @Test
    public void rankScreenAndItsBackButton() {
        // (240, 365) on the menu opens the rank screen; its back button at (400, 745) and the Back
        // key both close it.
        tap(240, 365);
        assertEquals(Common.SEC_RANK, GameStart.gamesecstate);
        frame();
        tap(400, 745);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);
        assertEquals(Common.GAMEMENU, GameStart.gamestate);
        tap(240, 365);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(Common.SEC_NULL, GameStart.gamesecstate);
        assertEquals(Common.GAMEMENU, GameStart.gamestate);
    }

    @Test
    public void topFiveSurviveARestart() {
        GameEngine.top = new int[] {900, 800, 700, 600, 500};
        // A frame in the lost state saves the top five; wiping the array and building a new Main
        // must load them back.
        GameStart.gamesecstate = Common.SEC_LOST;
        frame();
        GameEngine.top = new int[5];
        Robolectric.buildActivity(Main.class).setup();
        assertArrayEquals(new int[] {900, 800, 700, 600, 500}, GameEngine.top);
    }

    @Test
    public void exitFromTheMenuAndTheBackKeyConfirm() throws Exception {
        // NoExit records the status and throws a SecurityException, which frame() catches as a
        // RuntimeException, so the JVM goes on. The menu's Exit at (240, 465) sets GAMEEXIT, and
        // the next frame exits with status 0.
        NoExit guard = new NoExit();
        System.setSecurityManager(guard);
        try {
            tap(240, 465);
            assertEquals(Common.GAMEEXIT, GameStart.gamestate);
            frame();
            assertEquals(0, guard.status);

            GameStart.gamestate = Common.GAMEMENU;
            guard.status = -1;
            // Back on the menu opens a confirm; (300, 290) confirms it. The exit comes from the
            // game's thread started by surfaceCreated, so the test polls for it.
            key(KeyEvent.KEYCODE_BACK);
            tap(200, 250); // the confirm takes the taps: Start does nothing
            assertEquals(Common.GAMEMENU, GameStart.gamestate);
            tap(300, 290);
            game.surfaceCreated(game.getHolder());
            waitFor(() -> guard.status == 0);
            game.surfaceDestroyed(game.getHolder());
        } finally {
            // Clearing the security manager in finally keeps it from reaching later tests.
            System.setSecurityManager(null);
        }
        // After two Backs and a tap at (450, 290), the confirm must be closed, since the Start tap
        // that follows begins play.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        tap(450, 290);
        tap(200, 250);
        assertEquals(Common.GAMEPLAY, GameStart.gamestate);
    }
}
