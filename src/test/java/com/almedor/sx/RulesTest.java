/*
 * Checks the engine's parts one at a time on boards the tests lay out by hand. The parts are
 * straight and turning paths, sliding, the cleared check, ranking, dealing, touch codes, hit
 * boxes, save loading, the link line, text wrapping, saved strings and clipped drawing. Each test
 * begins from initPlayData, and put() replaces a cell's PointData to place a tile, so only the
 * cells a test names hold tiles. image() reads an empty cell as -1.
 */
package com.almedor.sx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** The rules the jobs rest on, on boards laid out by hand. */
public class RulesTest extends GameTestCase {

    @Before
    public void emptyBoard() {
        // JUnit runs GameTestCase's @Before first, so this reset comes after Main is built;
        // isallok's first check shows it leaves no tile.
        GameEngine.initPlayData();
    }

    void put(int x, int y, int image) {
        // value true marks the cell as filled, and stat 0 marks the tile as not removed.
        GameEngine.fpointreclist[x][y] = new PointData(true, 0, image);
    }

    int image(int x, int y) {
        PointData c = GameEngine.fpointreclist[x][y];
        return c.getValue() ? c.getimgidx() : -1;
    }

    @Test
    public void checkppNeedsAClearStraightLine() {
        put(2, 4, 1);
        // Neighbours link even when one end is a tile. The tile at (2, 4) blocks the column from
        // (2, 2) to (2, 6); a diagonal and a single point both fail.
        assertTrue(GameEngine.checkpp(new Point(2, 2), new Point(2, 3)));
        assertTrue(GameEngine.checkpp(new Point(1, 4), new Point(2, 4)));
        assertFalse(GameEngine.checkpp(new Point(2, 2), new Point(2, 6)));
        assertFalse(GameEngine.checkpp(new Point(1, 1), new Point(2, 2)));
        assertFalse(GameEngine.checkpp(new Point(3, 3), new Point(3, 3)));
    }

    @Test
    public void getpathLinksWithAtMostTwoTurns() {
        put(2, 2, 1);
        put(2, 5, 1);
        // pcount is the number of corners. A straight column has none; (2, 2) to (4, 6) turns
        // once, at (4, 2); with (2, 3) blocked, the link needs two corners.
        assertTrue(GameEngine.getpath(2, 2, 2, 5));
        assertEquals(0, GameEngine.pcount);

        put(4, 6, 1);
        assertTrue(GameEngine.getpath(2, 2, 4, 6));
        assertEquals(1, GameEngine.pcount);
        assertEquals(new Point(4, 2), GameEngine.pathlist[0]);

        put(2, 3, 2);
        assertTrue(GameEngine.getpath(2, 2, 2, 5));
        assertEquals(2, GameEngine.pcount);

        // round the border: a blocked top row goes through row 0
        put(1, 1, 3);
        put(2, 1, 4);
        put(3, 1, 3);
        put(1, 2, 5);
        put(3, 2, 5);
        assertTrue(GameEngine.getpath(1, 1, 3, 1));
        // Row 0, above the board, counts as open, so the path runs (1, 1), (1, 0), (3, 0), (3, 1).
        assertEquals(new Point(1, 0), GameEngine.pathlist[0]);
        assertEquals(new Point(3, 0), GameEngine.pathlist[1]);

        // The tiles at (2, 1), (1, 2), (3, 2) and (2, 3) close every side of (2, 2); a cell never
        // links to itself.
        assertFalse(GameEngine.getpath(2, 2, 2, 5)); // walled in
        assertFalse(GameEngine.getpath(2, 2, 2, 2));
        // three turns are too many
        put(5, 5, 6);
        put(5, 6, 7);
        put(6, 4, 6);
        put(6, 6, 8);
        assertFalse(GameEngine.getpath(2, 5, 6, 5));
    }

    @Test
    public void changeplaceSlidesEachWayKeepingTheOrder() {
        // Mode 1 leaves (3, 2) where it is, and modes 2 and 3 pack column 3 to the top and then
        // the bottom. Mode 4 packs rows to the left: row 7 becomes 5 then 9, and the 7 from (3, 8)
        // moves to (1, 8). Mode 5 then packs them to the right.
        GameEngine engine = new GameEngine();
        put(3, 2, 5);
        put(3, 5, 7);
        engine.changeplace(1);
        assertEquals(5, image(3, 2));
        engine.changeplace(2);
        assertArrayEquals(new int[] {5, 7, -1}, new int[] {image(3, 1), image(3, 2), image(3, 3)});
        engine.changeplace(3);
        assertArrayEquals(new int[] {-1, 5, 7}, new int[] {image(3, 6), image(3, 7), image(3, 8)});
        put(5, 7, 9);
        engine.changeplace(4);
        assertArrayEquals(new int[] {5, 9, -1}, new int[] {image(1, 7), image(2, 7), image(3, 7)});
        engine.changeplace(5);
        assertArrayEquals(new int[] {-1, 5, 9, 7},
                new int[] {image(4, 7), image(5, 7), image(6, 7), image(6, 8)});
    }

    @Test
    public void isallokOnlyWhenNoTileIsLeft() {
        // The board starts empty; a single tile, even in the last cell (6, 8), makes it not
        // cleared.
        assertTrue(GameEngine.isallok());
        put(6, 8, 0);
        assertFalse(GameEngine.isallok());
    }

    @Test
    public void setRankNumPlacesTheScore() {
        // A tied score goes in after the equal entry and the last entry drops off. A score below
        // all five changes nothing and sets SEC_LOST.
        GameEngine.top = new int[] {500, 300, 200, 100, 50};
        GameEngine.score = 300;
        GameEngine.setRankNum();
        assertArrayEquals(new int[] {500, 300, 300, 200, 100}, GameEngine.top);
        assertEquals(Common.SEC_NEWRANK, GameStart.gamesecstate);
        GameEngine.score = 600;
        GameEngine.setRankNum();
        assertArrayEquals(new int[] {600, 500, 300, 300, 200}, GameEngine.top);
        GameEngine.score = 200;
        GameEngine.setRankNum();
        assertArrayEquals(new int[] {600, 500, 300, 300, 200}, GameEngine.top);
        assertEquals(Common.SEC_LOST, GameStart.gamesecstate);
    }

    @Test
    public void beginlevelDealsPairsAndWrapsAfterNine() {
        GameEngine.beginlevel(9);
        // The array of 34 counts would overflow if level 9 dealt an image above 33. Asking for
        // level 10 wraps back to 1.
        int[] count = new int[34];
        for (int x = 1; x <= 6; x++) {
            for (int y = 1; y <= 8; y++) {
                count[image(x, y)]++;
            }
        }
        for (int n : count) {
            assertEquals(0, n % 2);
        }
        GameEngine.beginlevel(10);
        assertEquals(1, GameEngine.level);
    }

    @Test
    public void touchesAndHitBoxes() {
        GameTouch touch = new GameTouch(main);
        // getAction masks the pointer-index bits (0x100) and maps pointer down and up to plain
        // down and up. isHit includes both edges: x 10 to 15 and y 20 to 25 hit, but 16 and 19
        // miss.
        assertEquals(MotionEvent.ACTION_DOWN, touch.getAction(MotionEvent.ACTION_POINTER_DOWN | 0x100));
        assertEquals(MotionEvent.ACTION_UP, touch.getAction(MotionEvent.ACTION_POINTER_UP));
        assertEquals(MotionEvent.ACTION_MOVE, touch.getAction(MotionEvent.ACTION_MOVE));
        assertTrue(GameInfo.isHit(10, 20, 10, 20, 5, 5));
        assertTrue(GameInfo.isHit(15, 25, 10, 20, 5, 5));
        assertFalse(GameInfo.isHit(16, 25, 10, 20, 5, 5));
        assertFalse(GameInfo.isHit(10, 19, 10, 20, 5, 5));
    }

    @Test
    public void loadRMSWithNoFileKeepsTheTop() {
        // Without a save file, loadRMS leaves the top five as they were.
        main.deleteFile(Common.saveStr);
        GameEngine.top = new int[] {5, 4, 3, 2, 1};
        GameEngine.loadRMS(main);
        assertArrayEquals(new int[] {5, 4, 3, 2, 1}, GameEngine.top);
    }

    @Test
    public void linkLineRunsThroughTheTileCentres() {
        Canvas canvas = new Canvas();
        // The canvas has no bitmap; Robolectric's shadow only records the line. The centres come
        // to 120 + 30 = 150 and 68 + 110 + 34 = 212 for row 1, and 348 for row 3.
        new GameDraw(main).drawlinerect(new Point(2, 1), new Point(2, 3), canvas, new Paint());
        ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(0);
        // tile (2, j) is drawn from x 120, y 68 * j + 110, 60 by 68
        assertEquals(150, line.startX, 0);
        assertEquals(212, line.startY, 0);
        assertEquals(348, line.stopY, 0);
    }

    @Test
    public void textLinesAndSavedStrings() throws Exception {
        GameInfo.FONT_WIDTH = 20; // 22 characters a line
        String[] lines = new GameDraw(main).getStringToScreen("\n\nab\nc");
        // Leading newlines give empty lines. A 23-character string breaks after 22 characters,
        // leaving "w" alone.
        assertEquals("", lines[0]);
        assertEquals("", lines[1]);
        assertEquals("ab", lines[2]);
        assertEquals("c", lines[3]);
        lines = new GameDraw(main).getStringToScreen("abcdefghijklmnopqrstuvw");
        assertEquals("abcdefghijklmnopqrstuv", lines[0]);
        assertEquals("w", lines[1]);

        byte[] data = GameInfo.qy_writeString(null, "x".repeat(200));
        // qy_readString reads from the shared file index, which must be reset to the start first.
        GameInfo.qy_resetFileIndex();
        assertEquals("x".repeat(200), GameInfo.qy_readString(data));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clippedImagesAndLeftFacingParts() {
        Bitmap out = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Bitmap redBlue = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        // a 1 by 1 clip at x 10 shows the red pixel alone, and ends with the call
        GameInfo.drawImage(canvas, redBlue, 10, 0, 1, 1, new Paint(), GameInfo.MODE_MID);
        // Only the red pixel falls inside the clip. A save count back at 1 shows the clip's save
        // was restored.
        assertEquals(Color.RED, out.getPixel(10, 0));
        assertEquals(0, out.getPixel(11, 0));
        assertEquals(1, canvas.getSaveCount());
        // a part with a transform entry of none is mirrored when the role faces left
        GameInfo.drawRoleFrame(canvas, new Paint(), new Bitmap[] {redBlue}, 20, 5, 0,
                new short[][] {{0, 0, 0, 2, 1, GameInfo.TRANS_NONE}}, new short[][] {{0, 0, 0}}, 0, true);
        // Facing left swaps the pixels, so blue lands at x 20 and red at 21.
        assertEquals(Color.BLUE, out.getPixel(20, 5));
        assertEquals(Color.RED, out.getPixel(21, 5));
    }
}
