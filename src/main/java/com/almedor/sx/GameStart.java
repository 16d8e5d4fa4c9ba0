/*
 * Runs the game on a SurfaceView. A worker thread starts when the surface appears, and about every
 * 50 ms it calls onTimer for logic and onDraw for rendering. Each frame is drawn into a fixed-size
 * offscreen bitmap that is then scaled onto the screen. Two static bytes drive the state machine
 * that key handling, GameTouch, the timer and drawing all read and write: gamestate picks the
 * screen, and gamesecstate picks an overlay such as pause or game over. Key and touch events
 * arrive on the UI thread while the worker reads these same fields, and isexit and isexitdown
 * carry an exit confirmation to the worker, which then ends the process.
 */
package com.almedor.sx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.DataInputStream;

public class GameStart extends SurfaceView implements
        SurfaceHolder.Callback {
    private GameOnTimer onTimer;

    private GameDraw gameDraw;

    private GameEngine gameEngine = new GameEngine();

    // 是否显示退出确认框
    private boolean isexit = false;
    // 是否在确认框中选择了退出
    private boolean isexitdown = false;
    // 是否正在运行的标志位
    public volatile boolean threadrun = true;

    private byte isKeyDown = -1;
    private Main act = null;
    /**
     * Static so GameTouch can play effects through GameStart.sound; it stays null until the first
     * GameStart is built, and each new view replaces it.
     */
    public static Sound sound = null;

    /**
     * While gamesecstate is not SEC_NULL, its overlay takes touch input, holds back the main-state
     * timer logic and is drawn over the main screen.
     */
    public static byte gamestate = 0; // 当前定时器主状态下状态
    public static byte gamesecstate = 0; // 当前定时器分状态下状态

    private GameTouch gameTouch;

    public GameStart(Context context, Main activ) {
        super(context);
        sound = new Sound(context, 2, 12);
        sound.startPlayer(0);
        gameTouch = new GameTouch(context); //构造初始化
        gameDraw = new GameDraw(context);
        act = activ;
        getHolder().addCallback(this); //获取Holder并注册回调
        setFocusableInTouchMode(true);
        // Everything is drawn into this LCD_WIDTH by LCD_HEIGHT bitmap. onDraw scales it to
        // Main.actWidth by Main.actHeight, and touch handlers scale coordinates the other way, so
        // every layout number is in buffer pixels.
        bufferMap = Bitmap.createBitmap(GameInfo.LCD_WIDTH, GameInfo.LCD_HEIGHT, Bitmap.Config.ARGB_8888);
        buffercanvas = new Canvas(bufferMap);
        gamepaint = new Paint();
        gamepaint.setAntiAlias(true); //抗锯齿
        gamepaint.setTextSize(20);
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setARGB(255, 255, 0, 0);
        GameInfo.FONT_HEIGHT = 20;
        GameInfo.FONT_WIDTH = 20;

        // Runs once per view construction; onDraw later calls GameEngine.saveRMS with the same
        // activity.
        GameEngine.loadRMS(act);
    }

    private void readLevelFile(Activity act, int resName) {
        DataInputStream in = new DataInputStream(act.getResources()
                .openRawResource(resName));
        try {
            in.readShort();
            in.close();
        } catch (Exception e) {
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * A new thread is made each time because a finished Thread cannot be restarted; threadrun goes
     * back to true because surfaceDestroyed left it false.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        gamethread = new TutorialThread(getHolder(), this); //surface创建后立即启动线程，保证surface处于正确的状态
        threadrun = true;
        gamethread.start();
    }

    /**
     * Stops the loop and blocks until the worker ends, retrying the join after interrupts, so no
     * frame locks the surface once it is gone; a running game is then left paused.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        threadrun = false;
        boolean retry = true;
        while (retry) {
            try {
                gamethread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        // 游戏中切走时暂停游戏
        if (gamestate == Common.GAMEPLAY && gamesecstate == Common.SEC_NULL) {
            gamesecstate = Common.SEC_STOP;
        }
    }



    /**
     * Back is consumed with true so the activity does not finish, and a repeat count of zero
     * ignores auto-repeat. An open exit dialog closes first; in play, back toggles pause; another
     * overlay closes; otherwise the screen decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键退出游戏
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isexit) {
                isexit = false;
                isexitdown = false;
            } else if (gamestate == Common.GAMEPLAY) { //如果是游戏主状态的时候暂停
                if (gamesecstate == Common.SEC_NULL) {
                    gamesecstate = Common.SEC_STOP;
                } else {
                    // With the pause overlay showing, a second back opens the menu, so back, back
                    // goes from play to pause to menu.
                    gamesecstate = Common.SEC_NULL;
                    gamestate = Common.GAMEMENU;
                    isKeyDown = -1;
                }
            } else if (gamesecstate != Common.SEC_NULL) { //游戏暂停后
                gamesecstate = Common.SEC_NULL;
            } else {
                switch (gamestate) { //确认框屏幕显示。
                    case Common.GAMEMENU:
                        isexit = true;
                        break;
                    case Common.CHOOSEMAP:
                        gamestate = Common.GAMEMENU;
                        isKeyDown = -1;
                        break;
                    case Common.GAMEOPEN:
                        isexit = true;
                        break;
                    default:
                        isexit = true;
                        break;
                }
            }
            return true;
        }
        // 主页键或菜单键暂停游戏
        else if ((keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU)
                && event.getRepeatCount() == 0) {
            if (gamestate == Common.GAMEPLAY && gamesecstate == Common.SEC_NULL) {
                gamesecstate = Common.SEC_STOP;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The exit dialog gets input first, then an open overlay, then the current screen; returning
     * true keeps the later move and up events of each gesture coming here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (isexit) {
            if (gamestate != Common.GAMEOPEN && gamestate != Common.GAMELOADING) { //开机画面和介绍画面之外的退出确认框
                int action = event.getAction();
                // Maps screen pixels to buffer pixels; on a screen twice the buffer width, a touch
                // at x 600 becomes 300.
                int x = (int) (event.getX() * GameInfo.LCD_WIDTH / Main.actWidth);
                int y = (int) (event.getY() * GameInfo.LCD_HEIGHT / Main.actHeight);
                switch (gameTouch.getAction(action)) {
                    case MotionEvent.ACTION_DOWN: // Touch screen pressed
                        // The confirm box starts at x 285 and the cancel box at 435, both at y
                        // 270; setting isexitdown lets the worker end the process on its next
                        // pass.
                        if (GameInfo.isHit(x, y, 125 + 160, 270, 150, 40)) { // 确认退出
                            isexitdown = true;
                        } else if (GameInfo.isHit(x, y, 125 + 160 + 150, 270, 150, 40)) { // 取消
                            isexit = false;
                        }
                        break;
                }
            }
        } else if (gamesecstate != Common.SEC_NULL) {
            switch (gamesecstate) {  //以下为游戏暂停, gameover, gamerank的确认框，
                case Common.SEC_STOP:
                    gameTouch.stopTouch(event);
                    break;
                case Common.SEC_RANK:
                    gameTouch.rankTouch(event);
                    break;
                case Common.SEC_LOST:
                    gameTouch.overTouch(event);
                    break;
                case Common.SEC_NEWRANK:
                    gameTouch.newRankTouch(event);
                    break;
            }
        } else //其他状态的点击事件
        {
            switch (gamestate) {
                case Common.GAMEMENU: //menu
                    gameTouch.menuTouch(event);
                    break;
                case Common.GAMEPLAY: //play
                    gameTouch.playTouch(event);
                    break;
                case Common.CHOOSEMAP: //comic
                    break;
                case Common.GAMEOPEN: //open
                    gameTouch.openTouch(event);
                    break;
                case Common.GAMEEXIT: //exit
                    break;
            }
        }
        return true;
    }

    public TutorialThread gamethread = null;

    /**
     * Called by the worker before each frame. An overlay holds back the main-state logic, so a
     * paused game does not advance; GAMELOADING calls initDraw on every tick, and GAMEEXIT, set by
     * the menu's exit option, ends the process.
     */
    public void onTimer() {
        sound.startPlayer(0);
        if (gamesecstate != Common.SEC_NULL) {
            // 子状态下不执行主状态的定时逻辑
        } else {
            if (gamestate == Common.GAMEPLAY) {
                sound.startPlayer(0);
            }
            switch (gamestate) {
                case Common.GAMEPLAY:
                    gameEngine.ontimerPlay();
                    break;
                case Common.GAMELOADING:
                    gameDraw.initDraw();
                    break;
                case Common.GAMEMENU:
                    break;
                case Common.CHOOSEMAP:
                    break;
                case Common.GAMEOPEN:
                    break;
                case Common.GAMEEXIT:
                    System.exit(0);
                    break;
            }
        }

    }

    /**
     * Called by the worker with a locked canvas. The main screen is drawn first and the overlay
     * second, so it lands on top; the lose and new-rank overlays call saveRMS on every frame they
     * show.
     */
    @Override
    public void onDraw(Canvas canvas) {
        switch (gamestate) { //根据游戏状态和游戏状态中的子状态实现相应界面的绘画
            case Common.GAMELOADING: // 开机动画
                gameDraw.drawLoading(buffercanvas, gamepaint);
                break;
            case Common.GAMEMENU: // 菜单画面
                gameDraw.drawMenu(buffercanvas, gamepaint);
                break;
            case Common.GAMEPLAY: // 游戏画面
                gameDraw.drawPlay(buffercanvas, gamepaint, paint);
                break;
            case Common.CHOOSEMAP: // 连环画
                break;
            case Common.GAMEOPEN: // 介绍画面
                gameDraw.drawOpen(buffercanvas, gamepaint);
                break;
            case Common.GAMEEXIT: // 退出画面
                break;
        }
        switch (gamesecstate) { //在主状态画面之上绘制子状态画面
            case Common.SEC_STOP: // 暂停游戏
                gameDraw.drawStop(buffercanvas, gamepaint);
                break;
            case Common.SEC_RANK: // 排行榜画面
                gameDraw.drawTop(buffercanvas, gamepaint);
                break;
            case Common.SEC_LOST: // 游戏结束
                GameEngine.saveRMS(act);
                gameDraw.drawOver(buffercanvas, gamepaint);
                break;
            case Common.SEC_NEWRANK: // 上新榜
                GameEngine.saveRMS(act);
                gameDraw.drawNewRank(buffercanvas, gamepaint);
                break;
            default:
        }
        // 将缓冲位图按屏幕尺寸绘制到画布上
        GameInfo.drawImage(canvas, bufferMap, gamepaint, Main.actWidth,
                Main.actHeight);
    }

    private static byte secindex = 0;

    private static Bitmap bufferMap = null;

    private static Canvas buffercanvas = null;
    private static Paint gamepaint = null;
    private static Paint paint = null;


    /**
     * 游戏线程
     */
    class TutorialThread extends Thread {
        private SurfaceHolder surfaceHolder;
        private GameStart gameView;

        public TutorialThread(SurfaceHolder surfaceHolder, GameStart gameView) {
            this.surfaceHolder = surfaceHolder;
            this.gameView = gameView;
        }

        @Override
        public void run() {
            while (threadrun) {
                Canvas c = null;
                long starttime = System.currentTimeMillis();
                // Exceptions from a tick are swallowed so the loop keeps running.
                try {
                    // When an exit is requested, game logic is skipped; the opening and loading
                    // screens end the process at once, and the others wait for isexitdown.
                    if (isexit) {
                        if (gamestate == Common.GAMEOPEN || gamestate == Common.GAMELOADING) { // 开机画面和介绍画面直接退出
                            System.exit(0);
                            break;
                        } else if (isexitdown) { //确认框中选择了退出
                            System.exit(0);
                            break;
                        }
                    } else {
                        gameView.onTimer();//定时器开启
                    }
                } catch (Exception e) { //用try来防止线程中断。
                }

                // lockCanvas can return null, so c is posted back only when obtained; the catch
                // keeps a failed draw from ending the thread.
                try
                {
                    // 锁定surface的canvas后绘制
                    c = surfaceHolder.lockCanvas(null);
                    gameView.onDraw(c);
                } catch (Exception e) {
                }

                if (c != null) { //解锁并提交canvas
                    surfaceHolder.unlockCanvasAndPost(c);
                }

                // Frames are paced to 50 ms, about 20 per second: a 30 ms frame sleeps 20 ms,
                // while a 70 ms frame sleeps only 1 ms to yield and runs late.
                int time = (int) (System.currentTimeMillis() - starttime);//本帧耗时，不足50毫秒则补足
                if (time < 50) {
                    try {
                        Thread.sleep(50 - time);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
