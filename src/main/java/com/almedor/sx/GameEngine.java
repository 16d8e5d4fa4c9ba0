/*
 * Runs the rules of a tile-pairing board on a static grid: tiles are dealt in matching pairs. A
 * pair is removed when both cells share an image and a clear route with at most two turns joins
 * them. When no pair remains, the board is reshuffled or the game ends. All state is static and
 * shared, so initPlayData must run before any grid call; after that, ontimerPlay drives each tick
 * through getPHint, getpath, changeplace and beginlevel. The top-five scores live in top, which
 * setRankNum updates and saveRMS and loadRMS write to and read from app storage.
 */
package com.almedor.sx;

import android.graphics.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

public class GameEngine { 
	/**
	 * Cells reachable from the first endpoint along straight clear lines, with the endpoint itself
	 * at index 0; getpath fills it and reads it up to plist_1_len.
	 */
	public static Point[] plist_1; 
	public static Point[] plist_2; 
	/**
	 * Turning points of the last route getpath found, zero to two of them, counted by pcount; the
	 * endpoints themselves are never stored here.
	 */
	public static Point[] pathlist; 
	private static int plist_1_len; 
	private static int plist_2_len; 
	/**
	 * Scratch buffers for changeplace, indexed from 1 up to fycount or fxcount; their size of
	 * fxcount*2 = 12 covers index 8 of a column.
	 */
	private static int[] lineImgidx, lineStat; 
	public static Point hintpt_1, hintpt_2; 
	/**
	 * The inner board is fxcount by fycount (6 by 8, 48 cells), so every level deals 24 pairs.
	 */
	private static int fxcount = 6; 
	private static int fycount = 8; 
	public static int pcount = 0; 
	private static int pointlist_tmp_count = fxcount * fycount; 
	/**
	 * Pool of cells not yet given a tile; only the first pointlist_tmp_count entries are live, and
	 * setimgidx draws from the pool and shrinks it.
	 */
	private static Point pointlist_tmp[] = new Point[fxcount * fycount]; 
	private static Random random = new Random(); 
	/**
	 * beginlevel keeps this in 1..9 by wrapping 10 and above back to 1; it sets both the image
	 * count and the shift rule in changeplace.
	 */
	public static int level = -1; 
	public static int shownLevel = 1;
	public static byte playFrameIndex = 0; 
	public static int playtime = 0; 
	public static boolean isinit = false; 
	public static boolean hasTouchPoint = false; 
	public static int tips = 3; 
	public static int refresh = 3; 
	public static int score = 0;
	/**
	 * setRankNum keeps these in descending order.
	 */
	public static int[] top = new int[5];//top 5 的积分
	public static boolean rankOnTimeUp = false;
	/**
	 * ontimerPlay lowers this by 120 per cleared level, e.g. 3500, 3380, 3260.
	 */
	public static int levelTime=3500;
	/**
	 * Starts as a bare 6 by 8 array. initPlayData replaces it with an 8 by 10 grid whose outer
	 * ring stays empty so routes can pass around the edge. The grid methods index that ring, so
	 * initPlayData must run first.
	 */
	public static PointData[][] fpointreclist = new PointData[fxcount][fycount]; 
	
	
	/**
	 * Writes the five scores as ints to the file named by Common.saveStr; mode 0 is private and
	 * overwrites. If opening fails, fos stays null, the first writeInt throws a
	 * NullPointerException that the catch swallows, and nothing is saved.
	 */
	public static void saveRMS(Main act){
		 DataOutputStream dos = null;
		 FileOutputStream fos = null;
		 try {
			 	fos = act.openFileOutput(Common.saveStr, 0);
		        
		  } catch (Exception e1) {
		      System.out.println("FileOutputStream 出错");
		  }
		  dos = new DataOutputStream(fos);
		      try {
		    	  System.out.println("保存");
		  		for(int i=0;i<top.length;i++){
		  			dos.writeInt(top[i]);
		  		}
		  		dos.close();
		        fos.close();
		      } catch (Exception e2) {
		          System.out.println("writeInt 出错");
		          try { fos.close(); } catch (Exception e3) { }
		      }
		}
	
	/**
	 * Reads back the five ints in the order saveRMS wrote them. With no file, in is null and the
	 * first readInt throws, so top keeps its values; a short file fills the leading slots before
	 * the EOFException is caught.
	 */
	public static void loadRMS(Main act){
	    FileInputStream in = null;
	        try {
	        	in = act.openFileInput(Common.saveStr);
	           } catch (Exception e) {
	          }
	          DataInputStream dis = new DataInputStream(in);
	     try {
	    	 System.out.println("读取");
	    	 for(int i=0;i<top.length;i++){
	        	    top[i] = dis.readInt();//读取数据
	    	 }
	        	    dis.close();
	                in.close();
	     } catch (Exception e) {
	            System.out.println("readInt 出错");
	            try { in.close(); } catch (Exception e2) { }
	     }
	  }
	 
	 public static void initPlayData()
	 { 
		 
		// The two extra columns and rows form the empty border ring at index 0 and at fxcount+1
		// and fycount+1.
		fpointreclist = new PointData[fxcount + 2][fycount + 2]; 

		for (int x_i = 0; x_i < fpointreclist.length; x_i++) 
		{ 
			for (int y_i = 0; y_i < fpointreclist[x_i].length; y_i++) 
			{ 
				fpointreclist[x_i][y_i] = new PointData(false, -1, -1); 
			} 
		} 

		// (6+8+2)*4 = 64 slots; one endpoint needs at most 1 + 9 vertical + 7 horizontal = 17.
		plist_1 = new Point[(fxcount + fycount + 2) * 4]; 
		for (int i = 0; i < plist_1.length; i++) 
		{ 
			plist_1[i] = new Point(0, 0); 
		} 
		plist_1_len = 0; 

		plist_2 = new Point[(fxcount + fycount + 2) * 4]; 
		for (int i = 0; i < plist_2.length; i++) 
		{ 
			plist_2[i] = new Point(0, 0); 
		} 
		plist_2_len = 0; 

		pathlist = new Point[2]; 
		for (int i = 0; i < pathlist.length; i++) 
		{ 
			pathlist[i] = new Point(0, 0); 
		} 

		lineImgidx = new int[fxcount * 2]; 
		lineStat = new int[fxcount * 2]; 

		hintpt_1 = new Point(-1, -1); 
		hintpt_2 = new Point(-1, -1);
		level =1;
		shownLevel = 1;
		levelTime = 3500;
		isinit = false;
		score=0;
		tips=3;
		refresh=3; 
		rankOnTimeUp = true;
	 } 

	/**
	 * True when both points share a row or column and every cell strictly between them is empty.
	 * The endpoints themselves are not checked, so occupied tiles can be endpoints. E.g. (1,3) and
	 * (4,3) tests x = 2 and 3. Identical or diagonal points give false.
	 */
	public static boolean checkpp(Point p1, Point p2) 
	{ 
		if ((p1.x == p2.x && p1.y == p2.y)) return false;
		
		if (p1.y == p2.y) 
		{ 
			int f1 = (p1.x < p2.x) ? p1.x: p2.x; 
			int f2 = (p1.x > p2.x) ? p1.x: p2.x; 
			for (int i = f1 + 1; i <= f2 - 1; i++) 
			{ 
				if (fpointreclist[i][p1.y].getValue()) { return false; } 
			} 
			return true; 
		} 

		if (p1.x == p2.x) 
		{ 
			int f1 = (p1.y < p2.y) ? p1.y: p2.y; 
			int f2 = (p1.y > p2.y) ? p1.y: p2.y; 
			for (int i = f1 + 1; i <= f2 - 1; i++) 
			{ 
				if (fpointreclist[p1.x][i].getValue()) { return false; } 
			} 
			return true; 
		} 

		return false; 
	} 

	/**
	 * True once no inner cell has a stat of 0 or more, meaning every tile has been removed; the
	 * border is not scanned.
	 */
	public static boolean isallok() 
	{ 
		for (int x_i = 1; x_i <= fxcount; x_i++) 
		{ 
			for (int y_i = 1; y_i <= fycount; y_i++) 
			{ 
				if (fpointreclist[x_i][y_i].getstat() >= 0) { return false; } 
			} 
		} 
		return true; 
	} 

	/**
	 * Slides the remaining tiles after a removal, with the rule chosen by v. 2 and 6 pack each
	 * column toward y=1; 3 and 7 pack toward y=fycount; 4 and 8 pack each row toward x=1; 5 and 9
	 * pack toward x=fxcount. Any other value, such as level 1, leaves the board alone. Each line
	 * is copied into the scratch buffers in order, then rewritten with the empty cells on the far
	 * side, so tiles keep their relative order.
	 */
	public void changeplace(int v) 
	{ 
		int i, j; 
		int idx; 

		if ((v == 2) || (v == 6)) 
		{ 
			for (i = 1; i <= fxcount; i++) 
			{ 
				idx = 0; 
				for (j = 1; j <= fycount; j++) 
				{ 
					if (fpointreclist[i][j].getstat() >= 0) 
					{ 
						// idx is 1-based so lineImgidx[j] lines up with row j in the write-back; with
						// tiles at y=2 and y=5 they end at y=1 and y=2.
						idx++; 
						lineImgidx[idx] = fpointreclist[i][j].getimgidx(); 
						lineStat[idx] = fpointreclist[i][j].getstat(); 
					} 
				} 

				for (j = 1; j <= fycount; j++) 
				{ 
					if (j > idx) 
					{ 
						fpointreclist[i][j].setimgidx(-1); 
						fpointreclist[i][j].setstat(-1); 
						fpointreclist[i][j].setValue(false); 
					} 
					else 
					{ 
						fpointreclist[i][j].setimgidx(lineImgidx[j]); 
						fpointreclist[i][j].setstat(lineStat[j]); 
						fpointreclist[i][j].setValue(true); 
					} 
				} 
			} 
		} 

		if ((v == 3) || (v == 7)) 
		{ 
			for (i = 1; i <= fxcount; i++) 
			{ 
				// Counting down from fycount+1 makes the last tile found land lowest; tiles at y=2
				// and y=5 end at y=7 and y=8.
				idx = fycount + 1; 
				for (j = fycount; j >= 1; j--) 
				{ 
					if (fpointreclist[i][j].getstat() >= 0) 
					{ 
						idx--; 
						lineImgidx[idx] = fpointreclist[i][j].getimgidx(); 
						lineStat[idx] = fpointreclist[i][j].getstat(); 
					} 
				} 

				for (j = fycount; j >= 1; j--) 
				{ 
					if (j < idx) 
					{ 
						fpointreclist[i][j].setimgidx(-1); 
						fpointreclist[i][j].setstat(-1); 
						fpointreclist[i][j].setValue(false); 
					} 
					else 
					{ 
						fpointreclist[i][j].setimgidx(lineImgidx[j]); 
						fpointreclist[i][j].setstat(lineStat[j]); 
						fpointreclist[i][j].setValue(true); 
					} 
				} 
			} 
		} 

		if ((v == 4) || (v == 8)) 
		{ 
			for (j = 1; j <= fycount; j++) 
			{ 
				idx = 0; 
				for (i = 1; i <= fxcount; i++) 
				{ 
					if (fpointreclist[i][j].getstat() >= 0) 
					{ 
						idx++; 
						lineImgidx[idx] = fpointreclist[i][j].getimgidx(); 
						lineStat[idx] = fpointreclist[i][j].getstat(); 
					} 
				} 

				for (i = 1; i <= fxcount; i++) 
				{ 
					if (i > idx) 
					{ 
						fpointreclist[i][j].setimgidx(-1); 
						fpointreclist[i][j].setstat(-1); 
						fpointreclist[i][j].setValue(false); 
					} 
					else 
					{ 
						fpointreclist[i][j].setimgidx(lineImgidx[i]); 
						fpointreclist[i][j].setstat(lineStat[i]); 
						fpointreclist[i][j].setValue(true); 
					} 
				} 
			} 
		} 

		if ((v == 5) || (v == 9)) 
		{ 
			for (j = 1; j <= fycount; j++) 
			{ 
				idx = fxcount + 1; 
				for (i = fxcount; i >= 1; i--) 
				{ 
					if (fpointreclist[i][j].getstat() >= 0) 
					{ 
						idx--; 
						lineImgidx[idx] = fpointreclist[i][j].getimgidx(); 
						lineStat[idx] = fpointreclist[i][j].getstat(); 
					} 
				} 

				for (i = fxcount; i >= 1; i--) 
				{ 
					if (i < idx) 
					{ 
						fpointreclist[i][j].setimgidx(-1); 
						fpointreclist[i][j].setstat(-1); 
						fpointreclist[i][j].setValue(false); 
					} 
					else 
					{ 
						fpointreclist[i][j].setimgidx(lineImgidx[i]); 
						fpointreclist[i][j].setstat(lineStat[i]); 
						fpointreclist[i][j].setValue(true); 
					} 
				} 
			} 

			return; 
		} 

	} 

	/**
	 * Stores in pt the first cell whose stat equals v, scanning x-major across the whole grid
	 * including the border, or (-1,-1) when none matches.
	 */
	public void findstat(int v, Point pt) 
	{ 
		for (int x_i = 0; x_i < fpointreclist.length; x_i++) 
		{ 
			for (int y_i = 0; y_i < fpointreclist[x_i].length; y_i++) 
			{ 
				if (fpointreclist[x_i][y_i].getstat() == v) 
				{ 
					pt.x = x_i; 
					pt.y = y_i; 
					return; 
				} 
			} 
		} 

		pt.x = -1; 
		pt.y = -1; 
	} 

	/**
	 * Finds a route of up to two turns between two cells. It lists every empty cell each endpoint
	 * can see along its row and column, stopping at the first occupied cell or the border. It then
	 * looks for any pair from the two lists that checkpp joins. Index 0 in each list is the
	 * endpoint itself, so no corner is stored for it. pathlist and pcount are overwritten on every
	 * call, including calls from getPHint.
	 */
	public static boolean getpath(int x1, int y1, int x2, int y2) 
	{ 
		int x, y; 
		boolean result = false; 
		pcount = 0; 

		if (x1 == x2 && y1 == y2) 
		{ 
			return false; 
		} 

		plist_1[0].x = x1; 
		plist_1[0].y = y1; 
		plist_1_len = 1; 

		plist_2[0].x = x2; 
		plist_2[0].y = y2; 
		plist_2_len = 1; 
		for (int i=y1-1; i>=0; i--) 
		{ 
			x = x1; 
			y = i; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_1[plist_1_len].x = x; 
			plist_1[plist_1_len].y = y; 
			plist_1_len += 1; 
		} 

		// Stops at fycount+1, the bottom border row, which is always in range of the bordered
		// grid.
		for (int i=y1+1; i<=fycount+1; i++) 
		{ 
			x = x1; 
			y = i; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_1[plist_1_len].x = x; 
			plist_1[plist_1_len].y = y; 
			plist_1_len += 1; 
		} 

		for (int i=x1-1; i>=0; i--) 
		{ 
			x = i; 
			y = y1; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_1[plist_1_len].x = x; 
			plist_1[plist_1_len].y = y; 
			plist_1_len += 1; 
		} 

		for (int i=x1+1; i<=fxcount+1; i++) 
		{ 
			x = i; 
			y = y1; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_1[plist_1_len].x = x; 
			plist_1[plist_1_len].y = y; 
			plist_1_len += 1; 
		} 

		for (int i=y2-1; i>=0; i--) 
		{ 
			x = x2; 
			y = i; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_2[plist_2_len].x = x; 
			plist_2[plist_2_len].y = y; 
			plist_2_len += 1; 
		} 

		for (int i=y2+1; i<=fycount+1; i++) 
		{ 
			x = x2; 
			y = i; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_2[plist_2_len].x = x; 
			plist_2[plist_2_len].y = y; 
			plist_2_len += 1; 
		} 

		for (int i=x2-1; i>=0; i--) 
		{ 
			x = i; 
			y = y2; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_2[plist_2_len].x = x; 
			plist_2[plist_2_len].y = y; 
			plist_2_len += 1; 
		} 

		for (int i=x2+1; i<=fxcount+1; i++) 
		{ 
			x = i; 
			y = y2; 
			if (fpointreclist[x][y].getValue()) break; 
			plist_2[plist_2_len].x = x; 
			plist_2[plist_2_len].y = y; 
			plist_2_len += 1; 
		} 

		pcount = 0; 
		for (int i=0; i<plist_1_len; i++) 
		{
 
			for (int j=0; j<plist_2_len; j++) 
			{ 
				// The first joining pair in list order wins, giving zero, one or two corners.
				if (checkpp(plist_1[i], plist_2[j])) 
				{
					result = true; 
					if (i > 0) 
					{ 
						pathlist[pcount].x = plist_1[i].x; 
						pathlist[pcount].y = plist_1[i].y; 

						pcount += 1; 
					}

					

					if (j > 0) 
					{ 
						pathlist[pcount].x = plist_2[j].x; 
						pathlist[pcount].y = plist_2[j].y; 

						pcount += 1; 
					} 
					return result; 
				} 
			} 
		} 

		return result; 
	} 

	/**
	 * Searches for any removable pair, pairing each live tile only with later cells in x-major
	 * order so each pair is tried once. When GameTouch.touchTips is set, the found cells become
	 * hintpt_1 and hintpt_2, replacing those objects. The route of the found pair is left in
	 * pathlist.
	 */
	public static boolean getPHint()
	{ 
		Point p1 = new Point(-1, -1); 
		Point p2 = new Point(-1, -1); 

		for (int i_1 = 1; i_1 <= fxcount; i_1++) 
		{ 
			for (int j_1 = 1; j_1 <= fycount; j_1++) 
			{ 
				p1.x = i_1; 
				p1.y = j_1; 
				if (fpointreclist[p1.x][p1.y].getimgidx() < 0 || fpointreclist[p1.x][p1.y].getstat() < 0) continue; 
				for (int i_2 = i_1; i_2 <= fxcount; i_2++) 
				for (int j_2 = 1; j_2 <= fycount; j_2++) 
				{ 
					if (i_2 == i_1 && j_2 <= j_1) continue; 
					p2.x = i_2; 
					p2.y = j_2; 

					if (fpointreclist[p2.x][p2.y].getimgidx() < 0 || fpointreclist[p2.x][p2.y].getstat() < 0) continue; 

					if (fpointreclist[p1.x][p1.y].getimgidx() == fpointreclist[p2.x][p2.y].getimgidx() && 
						getpath(p1.x, p1.y, p2.x, p2.y)) 
					{ 
						if (GameTouch.touchTips)
						{
							hintpt_1 = p1; 
							hintpt_2 = p2; 
						}
						return true; 
					} 
				} 
			} 
		} 

		p1.x = -1; 
		p1.y = -1; 
		p2.x = -1; 
		p2.y = -1; 

		return false; 
	} 

	/**
	 * Places a tile with this image and stat 0 on a random live pool cell, then removes that cell
	 * by shifting the rest left. The pool must hold at least one cell, since nextInt(0) throws
	 * IllegalArgumentException.
	 */
	private static void setimgidx(int imgidx)
	{ 
		int idx = random.nextInt(pointlist_tmp_count); 
		fpointreclist[pointlist_tmp[idx].x][pointlist_tmp[idx].y].setimgidx(imgidx); 
		fpointreclist[pointlist_tmp[idx].x][pointlist_tmp[idx].y].setstat(0); 
		fpointreclist[pointlist_tmp[idx].x][pointlist_tmp[idx].y].setValue(true); 


		for (int i=idx; i<pointlist_tmp_count-1; i++) 
		{ 
			pointlist_tmp[i].x = pointlist_tmp[i+1].x; 
			pointlist_tmp[i].y = pointlist_tmp[i+1].y; 
		} 

		pointlist_tmp_count -= 1; 
	} 

	/**
	 * Deals a fresh board: the pool is refilled with all 48 inner cells and 24 random images are
	 * each placed twice. Every inner cell is filled and every image appears an even number of
	 * times. Level 3, for example, draws from 3*2+16 = 22 images. An l of 10 or more restarts at
	 * level 1.
	 */
	public static void beginlevel(int l)
	{ 
		int imgcount; 
		playtime = 0;

		pointlist_tmp = new Point[fxcount * fycount]; 
		for (int i = 0; i < fxcount*fycount; i++) 
		{ 
			pointlist_tmp[i] = new Point(0, 0); 
		} 

		if (l >= 10) 
		{ 
			level = 1; 
		} 
		else 
		{ 
			level = l; 
		} 
		
		
		hintpt_1.x = -1; 
		hintpt_1.y = -1; 
		hintpt_2.x = -1; 
		hintpt_2.y = -1; 
		int idx = 0; 
		for (int x=1; x<=fxcount; x++) 
		{ 
			for (int y=1; y<=fycount; y++) 
			{ 
				pointlist_tmp[idx].x = x; 
				pointlist_tmp[idx].y = y; 

				idx++; 
			} 
		} 
		pointlist_tmp_count = idx; 
		imgcount = level * 2 + 16;// 当前关卡的图片总数
		 
		for (int i=1; i<=fxcount * fycount / 2; i++) 
		{ 
			int imgidx = random.nextInt(imgcount); 
			setimgidx(imgidx); 
			setimgidx(imgidx); 
		} 


		
	} 

	/**
	 * Reshuffles images among the tiles still on the board, up to ten times, stopping as soon as
	 * getPHint finds a removable pair; after ten failures the last shuffle stays. The pool is
	 * rebuilt from the live tiles, so only occupied cells get new images, still in pairs; with an
	 * odd count one tile keeps its old image.
	 */
	public static void changecolor() 
	{ 
		for (int k = 0; k < 10; k++) 
		{ 
			int idx = 0; 
			for (int x_i = 1; x_i <= fxcount; x_i++) 
			{ 
				for (int y_i = 1; y_i <= fycount; y_i++) 
				{
					if (fpointreclist[x_i][y_i].getstat() >= 0 && 
						fpointreclist[x_i][y_i].getValue() && 
						fpointreclist[x_i][y_i].getimgidx() >= 0) 
					{ 
						pointlist_tmp[idx].x = x_i; 
						pointlist_tmp[idx].y = y_i; 

						idx++; 
					} 
				} 
			} 

			pointlist_tmp_count = idx; 
			int imgcount = level * 2 + 16; 
			int c = pointlist_tmp_count / 2; 
			for (int i=1; i<=c; i++) 
			{ 
				int imgidx = random.nextInt(imgcount); 
				setimgidx(imgidx); 
				setimgidx(imgidx); 
			} 

			if (getPHint()) 
			{ 
				return; 
			} 
		} 
	} 

 
	/**
	 * Runs one game tick: starts level 1 on the first call, reshuffles or ends the game when no
	 * pair can be removed, then judges the two touched cells. GameTouch.mouseTouch1 and
	 * mouseTouch2 must both hold in-range grid indices here, since a -1 index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void ontimerPlay()
	{ 
		playtime++; 
		// playFrameIndex is a byte and wraps from 127 to -128.
		playFrameIndex++; 

		if (!isinit) 
		{ 
			isinit = true; 
			beginlevel(1); 
		} 

		if (!getPHint()) 
		{ 
			// Each reshuffle costs one refresh; with none left, setRankNum ends the game.
			if (refresh > 0) 
			{ 
				hintpt_1.x = -1; 
				hintpt_1.y = -1; 
				hintpt_2.x = -1; 
				hintpt_2.y = -1; 
				changecolor(); 
				refresh--; 
			} 
			else
			{
				setRankNum();
			}
		} 

		if (fpointreclist[GameTouch.mouseTouch1.x][GameTouch.mouseTouch1.y].getimgidx() == 
			fpointreclist[GameTouch.mouseTouch2.x][GameTouch.mouseTouch2.y].getimgidx()) 
		{ 
			// Touching the same cell twice also fails here, because getpath rejects identical
			// points.
			if (getpath(GameTouch.mouseTouch1.x, GameTouch.mouseTouch1.y, GameTouch.mouseTouch2.x, GameTouch.mouseTouch2.y)) 
			{ 
				GameStart.sound.startSoundPool(1);
				score +=100;
				hasTouchPoint = true; 
				// Removal sets stat to -1 and clears the occupied flag but keeps the image index.
				fpointreclist[GameTouch.mouseTouch1.x][GameTouch.mouseTouch1.y].setstat(-1); 
				fpointreclist[GameTouch.mouseTouch1.x][GameTouch.mouseTouch1.y].setValue(false); 

				fpointreclist[GameTouch.mouseTouch2.x][GameTouch.mouseTouch2.y].setstat(-1); 
				fpointreclist[GameTouch.mouseTouch2.x][GameTouch.mouseTouch2.y].setValue(false); 

				if (isallok()) 
				{ 
					// From level 9, beginlevel(10) wraps back to level 1 while shownLevel keeps
					// rising.
					beginlevel(level + 1);
					shownLevel++;
					levelTime -=120;
				} 
				else 
				{ 
					// Passing level selects the shift rule, so level 1 shifts nothing.
					changeplace(level); 
				} 
			} 
			else
			{
				// A failed pair resets both cells to stat 0 and clears the selection.
				fpointreclist[GameTouch.mouseTouch1.x][GameTouch.mouseTouch1.y].setstat(0); 
				fpointreclist[GameTouch.mouseTouch2.x][GameTouch.mouseTouch2.y].setstat(0);
				GameTouch.mouseTouch1=new Point(-1, -1);
				GameTouch.mouseTouch2=new Point(-1, -1);
			}
		} 
		else
		{
			fpointreclist[GameTouch.mouseTouch1.x][GameTouch.mouseTouch1.y].setstat(0); 
			fpointreclist[GameTouch.mouseTouch2.x][GameTouch.mouseTouch2.y].setstat(0);
			GameTouch.mouseTouch1=new Point(-1, -1);
			GameTouch.mouseTouch2=new Point(-1, -1);
		} 
		hintpt_1.x = -1; 
		hintpt_1.y = -1; 
		hintpt_2.x = -1; 
		hintpt_2.y = -1; 
	} 
	/**
	 * 设置游戏结束后的排名
	 */
	public static void setRankNum(){
		// Inserts score before the first entry it beats, shifting later entries down and dropping
		// the last. With {500,400,300,200,100} and 350, num is 2 and top becomes
		// {500,400,350,300,200}. A score equal to an entry goes below it, and a score that beats
		// none gives SEC_LOST.
		int num=-1;
		
		for(int i=0;i<top.length;i++){
			if(top[i]<score){
				num=i;
				break;
			}
		}
		if(num!=-1){
			int tmp=top[num];
			top[num]=score;
			for(int i=num+1;i<top.length;i++){
				int temp=top[i];
				top[i]=tmp;
				tmp=temp;
			}
			GameStart.sound.startSoundPool(3);
			GameStart.gamesecstate = Common.SEC_NEWRANK;
		}else{
			GameStart.sound.startSoundPool(3);
			GameStart.gamesecstate = Common.SEC_LOST;//游戏结束
		}
	}
}
