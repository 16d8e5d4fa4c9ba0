/*
 * Turns touch events into game state changes. Each handler scales the event from screen to buffer
 * pixels, tests the point against fixed boxes with isHit, and writes GameStart.gamestate,
 * gamesecstate or GameEngine fields. The menu, pause, game-over and new-rank handlers use a
 * two-step press. ACTION_DOWN stores the hit button index in a static id and plays a click, and
 * ACTION_UP acts on that id and resets it to -1, so a release with no matching press does nothing.
 * GameStart.onTouchEvent picks which handler gets each event from the current state.
 */
package com.almedor.sx;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

public class GameTouch extends GameInfo {

    /**
     * Set while a hint press is held and cleared on any release in play.
     */
    public static boolean touchTips = false;
    private final static int OPTION_PLAY = 0;
    private final static int OPTION_RANK = 1;
    private final static int OPTION_EXIT = 2;
    private final static int KSECOPT_GAME_CONTINUE = 0;
    private final static int KSECOPT_GAME_RESTART = 1;
    private final static int KSECOPT_GAME_RETURN = 2;
    /**
     * These ids are static and span one press and its release; -1 means no button.
     */
    private static int menuTouchId = -1; //菜单键
    private static int stopTouchId = -1; //暂停键
    private static int playTouchId = -1; //游戏中的提示键和刷新键

    /**
     * Board extent searched by playTouch: columns 1 to 6 and rows 1 to 8 of
     * GameEngine.fpointreclist.
     */
    private static int fxcount = 6;
    private static int fycount = 8;

    private static int overTouchId = -1;

    /**
     * Board indices, not pixels; x equal to -1 marks an empty first pick.
     */
    public static Point mouseTouch1 = new Point(-1, -1); //选中的第一个点
    public static Point mouseTouch2 = new Point(-1, -1); //选中的第二个点

    public GameOnTimer onTimer = new GameOnTimer();

    /**
     * Cell width and height in buffer pixels for the board hit test.
     */
    private int point_w = 60;
    private int point_h = 68;

    /**
     * Masks the low byte, which drops the pointer index, then folds the secondary-pointer codes
     * onto the primary ones: ACTION_POINTER_DOWN 5 gives 0 (ACTION_DOWN) and ACTION_POINTER_UP 6
     * gives 1 (ACTION_UP), while 0 to 4 pass through unchanged.
     */
    public int getAction(int ret) {
        return (ret & 255) % 5; //android event.getaction bit operation
    }

    public GameTouch(Context act) {
        super(act);
    }

    public void menuTouch(MotionEvent event) {
        // The cast comes before the multiply, so the fraction is dropped first; a touch at 300.7
        // on a screen twice the buffer width gives 150.
        int x = ((int) event.getX()) * LCD_WIDTH / Main.actWidth;
        int y = ((int) event.getY()) * LCD_HEIGHT / Main.actHeight;

        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: {
                // Rows start at y 230, 330, 430 and 530, each 220 by 70 at x 125; if boxes
                // overlapped, the last hit row would win.
                for (int n = 0; n < 4; n++) {
                    if (isHit(x, y, 125, 230 + n * 100, 220, 70)) {
                        menuTouchId = n;
                        GameStart.sound.startSoundPool(0);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Only ids 0 to 2 change state; any other id, including -1 after a press that hit
                // no row, just resets.
                switch (menuTouchId) {
                    case OPTION_PLAY: { //开始游戏
                        System.out.println("menu选择" + menuTouchId);
                        // Game data is reset before the switch so the board starts fresh, and any
                        // overlay is cleared.
                        GameEngine.initPlayData(); //init field;
                        GameStart.gamesecstate = Common.SEC_NULL;
                        GameStart.gamestate = Common.GAMEPLAY;
                        break;
                    }
                    case OPTION_RANK: {
                        System.out.println("menu选择" + menuTouchId);
                        // The rank screen is an overlay on the menu, so gamestate stays GAMEMENU.
                        GameStart.gamesecstate = Common.SEC_RANK;
                        break;
                    }
                    case OPTION_EXIT: {
                        System.out.println("menu选择" + menuTouchId);
                        // GAMEEXIT makes GameStart.onTimer end the process on the next tick.
                        GameStart.gamestate = Common.GAMEEXIT;
                        break;
                    }
                }
                menuTouchId = -1;
                break;

        }
    }

    public void shopTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: // Touch screen pressed
                break;

            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {// Touch outside
                break;
            }
            case MotionEvent.ACTION_MOVE: {// Touch drag

                break;
            }
        }
    }

    public void chooseModeTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: // Touch screen pressed
                break;
            case MotionEvent.ACTION_UP: {

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            case MotionEvent.ACTION_OUTSIDE:// Touch outside
                break;
            case MotionEvent.ACTION_MOVE: // Touch drag
                break;
        }
    }

    public void continueTouch(MotionEvent event) {
        int x = (int) event.getX() * LCD_WIDTH / Main.actWidth;
        int y = (int) event.getY() * LCD_HEIGHT / Main.actHeight;

        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: // Touch screen pressed
                break;
            case MotionEvent.ACTION_UP: {

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {// Touch outside
                break;
            }
            case MotionEvent.ACTION_MOVE: {// Touch drag
                break;
            }
        }
    }

    public void coinShopTouch(MotionEvent event) //为商店而生
    {
        int x = (int) event.getX() * LCD_WIDTH / Main.actWidth;
        int y = (int) event.getY() * LCD_HEIGHT / Main.actHeight;
        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: // Touch screen pressed
                break;
            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {// Touch outside
                break;
            }
            case MotionEvent.ACTION_MOVE: {// Touch drag
                break;
            }
        }
    }


    public void winTouch(MotionEvent event) //为赢了
    {
        int x = (int) event.getX() * LCD_WIDTH / Main.actWidth;
        int y = (int) event.getY() * LCD_HEIGHT / Main.actHeight;

        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: // Touch screen pressed
                break;
            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {// Touch outside
                break;
            }
            case MotionEvent.ACTION_MOVE: {// Touch drag
                break;
            }
        }
    }

    public void playTouch(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX() * LCD_WIDTH / Main.actWidth;
        int y = (int) event.getY() * LCD_HEIGHT / Main.actHeight;
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: { //触点记录
                // Cell (i, j) starts at x 60*i and y 68*j + 110, so cell (2, 3) starts at 120,
                // 314; only cells whose getValue() is true can be picked.
                for (int i = 1; i <= fxcount; i++) {
                    for (int j = 1; j <= fycount; j++) { //在可选的点中依次选取第一个点和第二个点
                        if (isHit(x, y, point_w * i, point_h * j + 110, point_w, point_h) &&
                                GameEngine.fpointreclist[i][j].getValue()) {
                            // The first pick fills mouseTouch1; while it is set, each later pick
                            // replaces mouseTouch2, and both picked cells get stat 1.
                            if (mouseTouch1.x == -1) {
                                mouseTouch1 = new Point(i, j);
                                System.out.println("第一个点：" + mouseTouch1);
                                GameEngine.fpointreclist[mouseTouch1.x][mouseTouch1.y].setstat(1);
                            } else {
                                if (mouseTouch1.x >= 0) {
                                    mouseTouch2 = new Point(i, j);
                                    System.out.println("点2：" + mouseTouch2);
                                    GameEngine.fpointreclist[mouseTouch2.x][mouseTouch2.y].setstat(1);
                                }
                            }
                        }
                    }
                }
                // The press needs tips above zero, but the counter drops on release through
                // playTouchId 1, so each tap costs exactly one hint.
                if (isHit(x, y, 335, 25, 30, 35) && GameEngine.tips > 0) { //触到提示
                    GameStart.sound.startSoundPool(2);
                    touchTips = true; //已经点到生效
                    playTouchId = 1;
                    GameEngine.getPHint();//获取提示
                }

                // Both hint points are cleared before GameEngine.changecolor so no old hint
                // survives; refresh drops on release through id 2.
                if (isHit(x, y, 405, 25, 30, 35)) { //触到刷新
                    System.out.println(GameEngine.refresh);
                    if (GameEngine.refresh > 0) {
                        GameStart.sound.startSoundPool(2);
                        playTouchId = 2;
                        GameEngine.hintpt_1.x = -1;
                        GameEngine.hintpt_1.y = -1;
                        GameEngine.hintpt_2.x = -1;
                        GameEngine.hintpt_2.y = -1;
                        GameEngine.changecolor();
                    }
                }

                //触到暂停键
                if (isHit(x, y, 22, 22, 50, 50)) {
                    // This only raises the overlay; GameStart.onTimer then stops calling
                    // ontimerPlay until it is cleared.
                    GameStart.sound.startSoundPool(0);
                    GameStart.gamesecstate = Common.SEC_STOP;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release after a press on neither button leaves the id at -1 and changes no
                // counter.
                switch (playTouchId) {
                    case 1: {
                        GameEngine.tips--;
                        break;
                    }
                    case 2: {
                        GameEngine.refresh--;
                        break;
                    }
                }

                playTouchId = -1;
                touchTips = false;
                break;
            }
        }
    }

    /**
     * Any press on the opening screen starts a new game; no position is tested.
     */
    public void openTouch(MotionEvent event) {
        int action = event.getAction();

        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: // Touch screen pressed
                GameEngine.initPlayData();
                GameStart.gamestate = Common.GAMEPLAY;
                break;
        }
    }

    public void rankTouch(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX() * LCD_WIDTH / Main.actWidth;
        int y = (int) event.getY() * LCD_HEIGHT / Main.actHeight;

        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: {
                // Only the box at x 330, y 710 leaves the rank overlay, and it acts on the press
                // rather than the release.
                if (isHit(x, y, 330, 710, 140, 70)) {
                    GameStart.sound.startSoundPool(0);
                    GameStart.gamesecstate = Common.SEC_NULL;
                    GameStart.gamestate = Common.GAMEMENU;
                }
                break;
            }
        }
    }

    // === 游戏暂停 ===
    public void stopTouch(MotionEvent event) {
        // Receives input while SEC_STOP shows, which the pause button, the back, home and menu
        // keys, or a lost surface can set.
        int x = ((int) event.getX()) * LCD_WIDTH / Main.actWidth;
        int y = ((int) event.getY()) * LCD_HEIGHT / Main.actHeight;
        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: {
                for (int n = 0; n < 4; n++) {
                    // Rows start at y 340, 400, 460 and 520; a hit on the fourth row only plays
                    // the click, since no release case handles 3.
                    if (isHit(x, y, 150, 340 + n * 60, 210, 40)) {
                        // 确认各按钮：0=继续，1=重新开始，2=返回菜单
                        GameStart.sound.startSoundPool(0); //确认键的音效
                        stopTouchId = n;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: //确认
                // Continue clears only the overlay and keeps the board, while restart
                // reinitialises the data first.
                switch (stopTouchId) {
                    case KSECOPT_GAME_CONTINUE: {// 继续
                        GameStart.gamesecstate = Common.SEC_NULL;
                        System.out.println("进了继续游戏");
                        break;
                    }
                    case KSECOPT_GAME_RESTART: // 重新开始
                        System.out.println("进了重新开始游戏");
                        GameEngine.initPlayData();
                        GameStart.gamesecstate = Common.SEC_NULL;
                        GameStart.gamestate = Common.GAMEPLAY;
                        break;
                    case KSECOPT_GAME_RETURN: // 返回菜单
                        System.out.println("进了返回菜单");
                        GameStart.gamesecstate = Common.SEC_NULL;
                        GameStart.gamestate = Common.GAMEMENU;
                        break;
                }
                stopTouchId = -1;
                break;
        }

    }

    // === 游戏结束 ====
    public void overTouch(MotionEvent event) {
        // Receives input while SEC_LOST shows; both choices clear the overlay.
        int x = ((int) event.getX()) * LCD_WIDTH / Main.actWidth;
        int y = ((int) event.getY()) * LCD_HEIGHT / Main.actHeight;
        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: {
                for (int n = 0; n < 2; n++) {
                    // Two rows start at y 405 and 495.
                    if (isHit(x, y, 150, 405 + n * 90, 210, 40)) {
                        // 确认各按钮：0=重新开始，1=返回菜单
                        GameStart.sound.startSoundPool(0);
                        overTouchId = n;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                switch (overTouchId) {
                    case 0:
                        GameEngine.initPlayData();
                        GameStart.gamesecstate = Common.SEC_NULL;
                        GameStart.gamestate = Common.GAMEPLAY;
                        break;
                    case 1:
                        GameStart.gamesecstate = Common.SEC_NULL;
                        GameStart.gamestate = Common.GAMEMENU;
                        break;
                }
                overTouchId = -1;
                break;
            }
        }
    }

    // === 上新榜 ===
    public void newRankTouch(MotionEvent event) {
        // Receives input while SEC_NEWRANK shows.
        int x = ((int) event.getX()) * LCD_WIDTH / Main.actWidth;
        int y = ((int) event.getY()) * LCD_HEIGHT / Main.actHeight;
        int action = event.getAction();
        switch (getAction(action)) {
            case MotionEvent.ACTION_DOWN: {
                for (int n = 0; n < 2; n++) {
                    // Rows start at y 465 and 525. overTouchId is shared with overTouch, but
                    // gamesecstate holds one overlay at a time and each release resets the id to
                    // -1.
                    if (isHit(x, y, 150, 465 + n * 60, 210, 40)) {
                        // 确认各按钮：0=重新开始，1=返回菜单
                        GameStart.sound.startSoundPool(0);
                        overTouchId = n;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: //放开点转向不同操作。
            {
                switch (overTouchId) {
                    case 0: // 重新开始
                        GameEngine.initPlayData();
                        GameStart.gamesecstate = Common.SEC_NULL;
                        GameStart.gamestate = Common.GAMEPLAY;
                        break;
                    case 1: // 返回菜单
                        GameStart.gamesecstate = Common.SEC_NULL;
                        GameStart.gamestate = Common.GAMEMENU;
                        break;
                }
                overTouchId = -1;
                break;
            }
        }
    }

}
