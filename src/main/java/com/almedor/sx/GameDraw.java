/*
 * Loads the game's bitmaps in stages and draws each screen (loading, opening, play, menu, rank
 * table, pause, game over and new record) onto a buffer canvas through GameInfo's drawImage
 * helpers. initDraw is called repeatedly, loading one group of images per call, and switches
 * GameStart.gamestate to the menu at the end. The bitmaps are static, so a draw method only works
 * once the stage that loads its images has run. drawPlay reads GameEngine's board, counters, time
 * and link path plus GameTouch's touch points, then clears those touch points and triggers ranking
 * when time runs out.
 */
package com.almedor.sx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class GameDraw extends GameInfo {
	/**
	 * Loading stage counter, running from 0 to 10; it is static and never reset, so progress
	 * carries across calls and instances.
	 */
	private static int loadingindex = 0;
	/**
	 * Grid size drawn by drawPlay; indices run 1..fxcount and 1..fycount, so fpointreclist needs
	 * at least 7 by 9 entries.
	 */
	private static int fxcount = 6;
	private static int fycount = 8;
	private static Bitmap back = null;
	private static Bitmap loadingImg = null;
	private static Bitmap openImg = null;
	private static Bitmap[] gameImg = new Bitmap[7];
	/**
	 * Tile sheet: rows are selected by image index at point_h spacing, and the state picks the
	 * column (x 0 or x point_w).
	 */
	private static Bitmap point = null;
	private static Bitmap hint = null;
	private static Bitmap[] stopImg = new Bitmap[6];
	private static Bitmap[] menuImg = new Bitmap[5];
	private static Bitmap[] rankImg = new Bitmap[4];
	private static Bitmap[] overImg = new Bitmap[4];
	private static Bitmap[] numImg = new Bitmap [2];
	private int pointX = -1;
	private int pointY = -1;
	/**
	 * Cell size in pixels; cell (i, j) is drawn at (60*i, 68*j + 110).
	 */
	private int point_w = 60;
	private int point_h = 68;

	public GameDraw(Context con) {
		super(con);
	}

	// Loads one group of images per call; switches to the menu once every stage is done.
	public void initDraw() {
		// back and loadingImg are reloaded on every call, so drawLoading has them from the first
		// stage on.
		back = createImage(this, "back");
		loadingImg = createImage(this, "loading");
		switch (loadingindex) {
			case 0:	
				openImg = createImage(this, "open");
				for (int i = 0; i < gameImg.length; i++) 
				{
					gameImg[i] = createImage(this, "game" + i);
				}
				point = createImage(this, "point");
				loadingindex = 1;
				break;
			case 1:
				for (int i = 0; i < menuImg.length; i++) 
				{
					menuImg[i] = createImage(this, "menu" + i);
				}
				hint = createImage(this, "hint");
				loadingindex = 2;
				break;
			case 2:
				for (int i = 0; i < rankImg.length; i++) 
				{
					rankImg[i] = createImage(this, "rank" + i);
				}
				loadingindex = 3;
				break;
			case 3:
				for (int i = 0; i < stopImg.length; i++) 
				{
					stopImg[i] = createImage(this, "stop" + i);
				}
				loadingindex = 4;
				break;
			case 4:
				for (int i = 0; i < numImg.length; i++) 
				{
					numImg[i] = createImage(this, "num" + i);
				}
				loadingindex = 5;
				break;
			case 5:
				for (int i = 0; i < overImg.length; i++) 
				{
					overImg[i] = createImage(this, "over" + i);
				}
				loadingindex = 6;
				break;	
				
			// Stages 6 to 9 load nothing and only advance the counter. Stage 10 leaves
			// loadingindex at 10, so any later call sets GAMEMENU again.
			case 6:
				loadingindex = 7;
				break;
			case 7:
				loadingindex = 8;
				break;
				
			case 8:
				loadingindex = 9;
				break;				
			case 9:				
				loadingindex = 10;
				break;
				
			case 10:				
				GameStart.gamestate = Common.GAMEMENU;
				break;
			}
		}
	
	public void drawLoading(Canvas buffercanvas, Paint gamepaint) {
		drawImage(buffercanvas, back, 0, 0, gamepaint, 0);
		drawImage(buffercanvas, loadingImg, 240, 427, gamepaint, 2);
		
	}

	public void drawOpen(Canvas buffercanvas, Paint gamepaint) {
		drawImage(buffercanvas,openImg, 0, 0, gamepaint, 0);
	}
	
	public void drawRankNum(int num, int x, int y,Canvas buffercanvas, Paint gamepaint) {
		if (num < 0)
			num = 0;
		int tempnum = num % 10;
		do {
			x = x - 15;
			num = num / 10;
			tempnum = num % 10;
		} while (num > 0);
	}

	public void drawPlay(Canvas buffercanvas, Paint gamepaint,Paint paint) {
		drawImage(buffercanvas, gameImg[0], 0, 0, gamepaint,0);
		drawImage(buffercanvas, gameImg[3], 20, 20, gamepaint,0);
		drawImage(buffercanvas, gameImg[5], 170, 20, gamepaint,0);	
		// drawScore grows leftward from the given x, so each x here is the position of the
		// rightmost digit.
		drawScore(GameEngine.shownLevel, 265, 30, buffercanvas, gamepaint);
		drawImage(buffercanvas, gameImg[2], 335, 25, gamepaint,0);
		drawScore(GameEngine.tips, 375, 29, buffercanvas, gamepaint);
		drawImage(buffercanvas, gameImg[1], 405, 25, gamepaint,0);
		drawScore(GameEngine.refresh, 445, 29, buffercanvas, gamepaint);	
		drawImage(buffercanvas, gameImg[6], 140, 100, gamepaint,0);	
		// A five-digit score needs more room to the left. For 12345 the last digit goes at 305 and
		// the first at 305 - 4*16 = 241.
		drawScore(GameEngine.score, GameEngine.score >= 10000 ? 305 : 275, 110, buffercanvas, gamepaint);	
		
		// The tile grid is hidden while paused; the header, time bar and link lines are still
		// drawn.
		if (GameStart.gamesecstate != Common.SEC_STOP) {
			for (int i = 1; i <= fxcount; i++) {
				for (int j = 1; j <= fycount; j++) {					
					// Only cells with non-negative state and image index are drawn. For state 0
					// the sprite comes from column x 0, for state 1 from column x 60, and the row
					// is imgidx*68 (imgidx 3 gives y 204).
					if ((GameEngine.fpointreclist[i][j].getstat() >= 0)	&& (GameEngine.fpointreclist[i][j].getimgidx() >= 0)) 
					{
						if (GameEngine.fpointreclist[i][j].getstat() == 0) {
							drawImage(buffercanvas,gamepaint,point,point_w * i,point_h * j + 110,0, GameEngine.fpointreclist[i][j].getimgidx() * point_h, point_w,point_h,0);

						} else if (GameEngine.fpointreclist[i][j].getstat() == 1) {
							drawImage(buffercanvas,gamepaint,point,point_w * i,point_h * j + 110,point_w, GameEngine.fpointreclist[i][j].getimgidx() * point_h, point_w,point_h,0);
						}
						// The hint marker is drawn for either of the two hinted cells, offset 10
						// px right within the cell.
						if((GameEngine.hintpt_1.x == i && GameEngine.hintpt_1.y == j) || (GameEngine.hintpt_2.x == i && GameEngine.hintpt_2.y == j)){
							drawImage(buffercanvas, hint,point_w * i + 10,point_h * j + 110, gamepaint,0);
						}
					}
				}
			}
			
		}
		
		// Time bar: clip its width to the share of level time that is left.
		int x = (LCD_WIDTH - gameImg[4].getWidth()) >> 1;
		// Width scales with remaining time; levelTime must be non-zero. With levelTime 100,
		// playtime 25 and a 400 px bar, w = 75*400/100 = 300; the value is then clamped to 0..bar
		// width.
		int w = (GameEngine.levelTime - GameEngine.playtime) * gameImg[4].getWidth() / GameEngine.levelTime;
		if( w < 0 ) {w = 0;} 
		else if ( w >= gameImg[4].getWidth() ) {w = gameImg[4].getWidth();}
		
		// save/restore keeps the clip from limiting anything drawn after the bar.
		buffercanvas.save();
		buffercanvas.clipRect(x, 0, x+w, LCD_HEIGHT);
		drawImage(buffercanvas, gameImg[4], x,70, gamepaint,0);
		buffercanvas.restore();
		
		// rankOnTimeUp is a one-shot flag, so setRankNum runs only once when time reaches zero.
		if(GameEngine.levelTime - GameEngine.playtime == 0 && GameEngine.rankOnTimeUp) {
			GameEngine.rankOnTimeUp = false;
			GameEngine.setRankNum();
		}
		// pcount is the number of turn points in the link path: 0 gives one straight segment, 1
		// gives two segments through pathlist[0], and 2 gives three segments through pathlist[0]
		// and pathlist[1].
		if(GameEngine.hasTouchPoint) {
			if(GameEngine.pcount == 0) {
				drawlinerect(GameTouch.mouseTouch1, GameTouch.mouseTouch2, buffercanvas, paint);			
			}		
			if(GameEngine.pcount ==1) {
				drawlinerect(GameTouch.mouseTouch1,GameEngine.pathlist[0], buffercanvas, paint);
				drawlinerect(GameEngine.pathlist[0],GameTouch.mouseTouch2, buffercanvas, paint);
			}	
			if(GameEngine.pcount == 2) {
				drawlinerect(GameTouch.mouseTouch1,GameEngine.pathlist[0], buffercanvas, paint);
				drawlinerect(GameEngine.pathlist[0],GameEngine.pathlist[1], buffercanvas, paint);
				drawlinerect(GameEngine.pathlist[1],GameTouch.mouseTouch2, buffercanvas, paint);			
			}	
			// The touch points and flag are cleared right after drawing, so a link line appears
			// for one drawPlay call only.
			GameTouch.mouseTouch1 = new Point(-1, -1);
			GameTouch.mouseTouch2 = new Point(-1, -1);
			GameEngine.hasTouchPoint = false;
		}			
	}

	public void drawContinue() {
		
	}

	public void drawMenu(Canvas buffercanvas, Paint gamepaint) {
		drawImage(buffercanvas, back, 0, 0, gamepaint,0);
		drawImage(buffercanvas,menuImg[0], 240,80, gamepaint,1);
		// menuImg.length - 2 is 3, so this draws entries 1 and 2 at y 230 and 330; entry 4 goes at
		// 430.
		for (int i = 1; i < menuImg.length - 2; i++) {
			drawImage(buffercanvas, menuImg[i], 240,230+(100 * (i - 1)), gamepaint,1);
		}
		drawImage(buffercanvas, menuImg[4], 240,430, gamepaint,1);
	}
	
	public void drawTop(Canvas buffercanvas, Paint gamepaint) {
		drawImage(buffercanvas, back, 0, 0, gamepaint,0);
		drawImage(buffercanvas,rankImg[0], 240,65, gamepaint,1);
		drawImage(buffercanvas,rankImg[1], 45,205, gamepaint,0);
		drawImage(buffercanvas,rankImg[2], 290,205, gamepaint,0);
		drawImage(buffercanvas,rankImg[3], 330,710, gamepaint,0);	
		
		// Five rows 75 px apart from y 280: the rank number at x 100, then the score, whose right
		// edge moves right as it grows; top 12345 starts its last digit at 400.
		for (int i = 0; i < 5; i++) {
			drawRankScore(i + 1, 100, 280+i*75, buffercanvas, gamepaint);
			drawRankScore(GameEngine.top[i], ( GameEngine.top[i] > 10000 ? 400 : (GameEngine.top[i] > 1000 ? 380 : 365 ) ), 280+i*75, buffercanvas, gamepaint);
		}
	}
	
	public void drawShop() {
		
	}
	
	public void drawCoinShop() {
		
	}
	
	public void drawChooseMode() {
		
	}
	public void drawStop(Canvas buffercanvas, Paint gamepaint) {
		drawImage(buffercanvas,stopImg[0], 240,427, gamepaint,2);
		drawImage(buffercanvas,stopImg[1], 240,270, gamepaint,1);
		// Draws stopImg[2] and stopImg[3] at y 340 and 400.
		for (int i = 0; i < 2; i++) {
			drawImage(buffercanvas, stopImg[i + 2], 240, 340+i*60, gamepaint,1);
		}
		drawImage(buffercanvas, stopImg[5], 240,460, gamepaint,1);
	}
	
	public void drawOver(Canvas buffercanvas, Paint gamepaint){
		// Reuses the pause backdrop and stopImg[3] and stopImg[5] from the pause screen under the
		// game-over title.
		drawImage(buffercanvas,stopImg[0], 240, 427, gamepaint,2);
		drawImage(buffercanvas,overImg[0], 240, 270, gamepaint,1);
		drawImage(buffercanvas,stopImg[3], 240, 405, gamepaint,1);
		drawImage(buffercanvas, stopImg[5], 240, 495, gamepaint,1);
	}
	
	public void drawNewRank(Canvas buffercanvas, Paint gamepaint){
		drawImage(buffercanvas,stopImg[0], 240, 427, gamepaint,2);
		drawImage(buffercanvas,overImg[3], 240, 270, gamepaint,1);
		
		drawImage(buffercanvas,overImg[1], 110, 360, gamepaint,0);
		drawImage(buffercanvas,overImg[2], 110, 410, gamepaint,0);
		
		// Shows the best score top[0] beside overImg[1] and the current score beside overImg[2].
		drawScore(GameEngine.top[0], 300, 360, buffercanvas, gamepaint);	
		drawScore(GameEngine.score, 300, 410, buffercanvas, gamepaint);
		
		drawImage(buffercanvas,stopImg[3], 240, 465, gamepaint,1);
		drawImage(buffercanvas, stopImg[5], 240, 525, gamepaint,1);
	}

	
	// Draws the digits right to left, starting at x.
	public void drawScore(int num, int x, int y, Canvas buffercanvas, Paint gamepaint) {
		// Negative numbers are shown as 0; the do-while still draws one digit for 0. For 305 the
		// digits 5, 0 and 3 are drawn at x, x-16 and x-32.
		if (num < 0)
			num = 0;
		int tempnum = num % 10;
		do {
			drawImage(buffercanvas,gamepaint,numImg[0], x, y,Common.numberInfo0[tempnum][0],Common.numberInfo0[tempnum][1], Common.numberInfo0[tempnum][2], Common.numberInfo0[tempnum][3],0);
			x = x - 16;
			num = num / 10;
			tempnum = num % 10;
		} while (num > 0);
	}
	
	/**
	 * Works like drawScore but uses the 21 px strip and steps 21 px left per digit.
	 */
	public void drawRankScore(int num, int x, int y, Canvas buffercanvas, Paint gamepaint) {
		if (num < 0)
			num = 0;
		int tempnum = num % 10;
		do {
			drawImage(buffercanvas,gamepaint,numImg[1], x, y,Common.numberInfo1[tempnum][0],Common.numberInfo1[tempnum][1], Common.numberInfo1[tempnum][2], Common.numberInfo1[tempnum][3],0);
			x = x - 21;
			num = num / 10;
			tempnum = num % 10;
		} while (num > 0);
	}
	
	public void drawlinerect(Point p1, Point p2, Canvas buffercanvas, Paint paint){
			
		// Converts grid coordinates to the cell centre: cell (2, 3) maps to (2*60+30, 3*68+110+34)
		// = (150, 348).
		int x1 = p1.x * point_w +point_w / 2;
		int y1 = p1.y * point_h + 110 +point_h / 2;
		int x2 = p2.x * point_w +point_w / 2;
		int y2 = p2.y * point_h +110 + point_h / 2;											
		buffercanvas.drawLine(x1,y1,x2,y2, paint);
		if(x1 == x2) {
			buffercanvas.drawLine(x1-1,y1,x2-1,y2, paint);
			buffercanvas.drawLine(x1+1,y1,x2+1,y2, paint);
		}
		if(y1 == y2) {
			buffercanvas.drawLine(x1,y1-1,x2,y2-1, paint);
			buffercanvas.drawLine(x1,y1+1,x2,y2+1, paint);
		}
		buffercanvas.drawLine(x1,y1,x2,y2, paint);
		if(x1 == x2) {
			buffercanvas.drawLine(x1-1,y1,x2-1,y2, paint);
			buffercanvas.drawLine(x1+1,y1,x2+1,y2, paint);
		}
		if(y1 == y2) {
			buffercanvas.drawLine(x1,y1-1,x2,y2-1, paint);
			buffercanvas.drawLine(x1,y1+1,x2,y2+1, paint);
		}										
	}
}
