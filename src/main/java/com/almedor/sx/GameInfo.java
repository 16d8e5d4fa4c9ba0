/*
 * Static helpers for a game view built on SurfaceView: text and bitmap drawing with anchors and
 * eight rotate or mirror transforms, shape fills, rectangle and circle hit tests, integer sine and
 * cosine scaled by 65536, and a little-endian byte-array serializer. Drawing helpers reuse static
 * scratch objects (bmpm, mat, srcRect, dstRect, path2, strRect), resetting or overwriting them on
 * each call. The qy_write methods build a record by returning a longer copy on every append. The
 * qy_read methods must then run in the same type order after qy_resetFileIndex, because they share
 * the static cursor fileindex. drawRoleFrame turns frame and clip tables into calls to the region
 * drawImage, which anchors and then transforms each piece.
 */
package com.almedor.sx;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Abstract base for a game view; the constructor only passes the Context to SurfaceView, and every
 * helper below is static apart from getLocation and getStringToScreen.
 */
public abstract class GameInfo extends SurfaceView{

	/**
	 * Logical screen size in pixels: getStringToScreen wraps text against LCD_WIDTH minus 40, and
	 * the scaling drawImage divides target sizes by these values.
	 */
	public static final int LCD_WIDTH = 480;
	public static final int LCD_HEIGHT = 854;
	/**
	 * These values equal Android KeyEvent codes: digits 0 to 9 are 7 to 16, the D-pad directions
	 * and centre are 19 to 23, and 57 and 58 are the left and right Alt keys.
	 */
	public static final int KEY_NUM0 = 7;
	public static final int KEY_NUM1 = 8;
	public static final int KEY_NUM2 = 9;
	public static final int KEY_NUM3 = 10;
	public static final int KEY_NUM4 = 11;
	public static final int KEY_NUM5 = 12;
	public static final int KEY_NUM6 = 13;
	public static final int KEY_NUM7 = 14;
	public static final int KEY_NUM8 = 15;
	public static final int KEY_NUM9 = 16;
	public static final int KEY_UP = 19;
	public static final int KEY_DOWN = 20;
	public static final int KEY_LEFT = 21;
	public static final int KEY_RIGHT = 22;
	public static final int KEY_FIRE = 23;
	public static final int KEY_LEFT_SOFT = 57;
	public static final int KEY_RIGHT_SOFT = 58;

	/**
	 * Anchors for the simpler drawImage overloads: MODE_TOP draws from the top-left, MODE_MID
	 * centres horizontally on x, MODE_MIDMID centres on both x and y.
	 */
	public static final int MODE_TOP = 0;
	public static final int MODE_MID = 1;
	public static final int MODE_MIDMID = 2;
	/**
	 * Bit flags for the region drawImage, combined with |. Only RIGHT, HCENTER, BOTTOM and VCENTER
	 * are tested there, so TOP and LEFT give the default top-left placement. RIGHT wins over
	 * HCENTER and BOTTOM over VCENTER.
	 */
	public static final int TOP = 1 << 4;

	public static final int BOTTOM = 1 << 5;

	public static final int LEFT = 1 << 2;

	public static final int RIGHT = 1 << 3;

	/**
	 * 水平方向上居中
	 */
	public static final int HCENTER = 1 << 0;

	/**
	 * 垂直方向上居中
	 */
	public static final int VCENTER = 1 << 1;

	/**
	 * Glyph cell size that callers must set before drawSubString, drawStringInFrame or
	 * getStringToScreen; those methods divide by FONT_WIDTH or step by it, so zero would throw
	 * ArithmeticException.
	 */
	public static int FONT_WIDTH;

	public static int FONT_HEIGHT;

	/**
	 * Read cursor shared by every qy_read method; each read advances it by the bytes consumed.
	 */
	public static int fileindex = 0;
	
	/**
	 * Single generator shared by getRandom.
	 */
	public static Random rand = new Random();
	public GameInfo(Context context) {
		super(context);
	}

	/***
	 * 画string
	 * 
	 * @param str
	 * @param gs
	 * @param color
	 * @param x
	 * @param y
	 */
	public static void drawString(String str, Canvas gs, int color, int x,int y,Paint paint) {
		// A null string draws nothing; color is forced fully opaque through setColor before
		// drawing.
		if (str != null) {
			paint.setTextAlign(Paint.Align.LEFT);
			GameInfo.setColor(paint, color);
			gs.drawText(str, x, y, paint);
		}
	}
	/**
	 * Draws characters offset to offset+len-1 one per FONT_WIDTH cell, with the baseline
	 * FONT_HEIGHT below y, so y is the top of the line. Color and style come from the paint as it
	 * stands.
	 */
	public static void drawSubString(String str, Canvas gs, int offset, int len, int x, int y,Paint paint) {
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = offset; i < offset + len; i++) {
			gs.drawText(str, i, i + 1, x, FONT_HEIGHT+y, paint);
			x += FONT_WIDTH;
		}
	}
	/**
	 * Here len is an end index, not a count, and drawing also stops at the end of str.
	 */
	public static void drawStringInFrame(Canvas gs, String str, int offset, int len, int color,
			int width, int height,int x, int y, Paint paint) {
		// Characters per row minus one; the wrap test below compares against it.
		int strnum = width/FONT_WIDTH-1;
		int strY = 0;
		int strX = x;
		paint.setTextAlign(Paint.Align.LEFT);
		GameInfo.setColor(paint,color);
		for(int i = offset;i<len ;i++){
			if(i>=str.length())break;
			gs.drawText(str, i,i+1, strX,FONT_HEIGHT+y+strY*FONT_HEIGHT, paint);
			strX += FONT_WIDTH;
			// With width 100 and FONT_WIDTH 20, strnum is 4: the first row draws indices 0 to 4
			// and wraps, and later rows draw four each (5 to 8, then 9 to 12).
			if(i - offset - strY*strnum >= strnum){
				strY++;
				strX = x;
				// Stops once (strY-1)*FONT_HEIGHT exceeds height.
				if(strY*FONT_HEIGHT - FONT_HEIGHT > height)break;
			}
		}
	}
	/***
	 * 从assets读取png图片
	 * 
	 * @param view
	 * @param name
	 * @return
	 */
	public static Bitmap createImage(View view, String name) {
		// Opens name plus ".png" from assets; on IOException it logs to stderr and returns null,
		// and callers must accept a null bitmap.
		Bitmap map = null;
		AssetManager am = view.getResources().getAssets();
		InputStream is;
		try {
			is = am.open(name +".png");
			map = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			System.err.println(name +".png is null");
		}
		return map;
	}

	/**
	 * Returns without drawing if image, paint or canvas is null.
	 */
	public static void drawImage(Canvas g, Bitmap image,  int x, int y, Paint paint,
			int anchor) {
		if (image == null || paint == null || g == null)
			return;
		// A 64-pixel-wide image with MODE_MID at x=100 is drawn from x=68.
		if (anchor == MODE_MID) {
			x -= image.getWidth() / 2;
		} else if (anchor == MODE_MIDMID) {
			x -= image.getWidth() / 2;
			y -= image.getHeight() / 2;
		}
		g.drawBitmap(image, x, y, paint);
	}

	/**
	 * Draws the srcw by srch region of img whose top-left is (srcx, srcy), placing that region's
	 * top-left at (x, y) after anchoring.
	 */
	public static void drawImage(Canvas g, Paint p, Bitmap img, int x, int y, int srcx,
			int srcy, int srcw, int srch, int mode) {
		if (img == null) {
			return;
		}
		if (mode == MODE_MID) {
			x -= srcw / 2;
		} else if (mode == MODE_MIDMID) {
			x -= srcw / 2;
			y -= srch / 2;
		}
		// The clip is limited to the destination rectangle and undone by restore, so later drawing
		// on g is not clipped.
		g.save();
		g.clipRect(x, y, x + srcw, y + srch);
		// Shifts the whole bitmap so the region's corner lands on the clipped rectangle; the rest
		// of the bitmap falls outside the clip.
		x -= srcx;
		y -= srcy;
		g.drawBitmap(img, x, y, p);
		g.restore();
	}
	/**
	 * Clips to the w by h box only when mode is MODE_MID; any other mode draws the whole image
	 * unclipped. The image is always placed from its top-left corner.
	 */
	public static void drawImage(Canvas g,Bitmap img,int x,int y,int w,int h,Paint p,int mode){
		g.save();
		if(mode == MODE_MID)
	    g.clipRect(x, y, x + w, y + h);
		drawImage(g, img, x, y, p, MODE_TOP);
		g.restore();
	}
/**
 * Transform codes carried in clip data and read by drawRoleFrame and the region drawImage; the
 * numeric values do not follow angle order.
 */
public static final byte  TRANS_NONE   =   0;   // ========= ROTATE  0 degrees   
public static final byte  TRANS_ROT90   =   3;   // ========= ROTATE   90 degrees   
public static final byte  TRANS_ROT180   =   2;   // ========= ROTATE  180 degrees   
public static final byte  TRANS_ROT270   =   1;   // ========= ROTATE  270 degrees   
public static final byte  TRANS_MIRROR  =   4;   // ========= FLIP  HORIZONTAL   
public static final byte  TRANS_MIRROR_ROT90   =   6;   // ==== FLIP   HORIZONTAL and ROTATE   90 degrees   
public static final byte  TRANS_MIRROR_ROT180  =   5;   // ==== FLIP  HORIZONTAL and ROTATE   180 degrees   
public static final byte  TRANS_MIRROR_ROT270  =   7;   // ==== FLIP  HORIZONTAL and ROTATE  270 degrees   

/**
 * Shared matrix reset at the start of drawTranImg, drawSubImg and the scaling drawImage.
 */
public static Matrix bmpm = new Matrix();
/**
 * Here tran is an angle in degrees, not a TRANS code, and mode is a MODE anchor applied to the
 * transformed bitmap's size.
 */
public static void drawTranImg(Canvas g,Bitmap img, int x, int y,Paint p, int mode,int tran){
	bmpm.reset();
	// For angles strictly between 90 and 270 the image is mirrored horizontally and then rotated
	// by tran+180 mod 360. Thus 180 becomes a plain mirror, and 120 becomes a mirror followed by a
	// 300-degree rotation.
	if(tran>90 && tran<270){
		bmpm.setScale(-1, 1);
	  int i = (tran+180)%360;
	  bmpm.postRotate(i,img.getWidth()/2, img.getHeight()/2);
	}else{
  bmpm.postRotate(tran,img.getWidth()/2, img.getHeight()/2);
	}
  // Allocates a new filtered bitmap on every call; for angles other than multiples of 90 its
  // bounds grow to hold the rotated corners.
  Bitmap bitmp = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), bmpm, true);
  GameInfo.drawImage(g, bitmp, x, y, p, mode);
}

/**
 * Crops the region to a new bitmap, then draws it mirrored left to right.
 */
public static void drawSubImg(Canvas g,Bitmap img, int x, int y,int srcx,int srcy,int srcw,int srch, Paint p, int mode){
	Bitmap bitmp = Bitmap.createBitmap(img, srcx, srcy, srcw,srch);
	bmpm.reset();
	// Flipping y and then rotating 180 degrees maps (x, y) to (-x, y), which is a horizontal
	// mirror.
	bmpm.setScale(1, -1);
	bmpm.postRotate(180);
	Bitmap cmap = Bitmap.createBitmap(bitmp, 0, 0, bitmp.getWidth(), bitmp.getHeight(),bmpm, true);
	drawImage(g, cmap, x, y, p, mode);
}

/**
 * Draws img at the origin, scaled by srcw/LCD_WIDTH and srch/LCD_HEIGHT, so a 480 by 854 bitmap
 * fills srcw by srch; srcw 960 gives a factor of 2.
 */
public static void drawImage(Canvas g,Bitmap img,Paint p,int srcw,int srch){
	float w = (float)srcw/LCD_WIDTH;
	float h = (float)srch/LCD_HEIGHT;
	bmpm.reset();
	bmpm.postScale(w, h);
	g.drawBitmap(img, bmpm, p);
}

/**
 * 绘制整张图片,可带变换和锚点
 */
public static void drawImage(Canvas g,Bitmap image,int x,int y,int tran,Paint paint,int anchor){
	// A null image draws nothing. The full bitmap is passed as the source region, so tran is a
	// TRANS code and anchor uses the bit flags.
	if(image != null){
		drawImage(g, image, 0, 0, image.getWidth(), image.getHeight(), x, y, tran, paint, anchor);
	}
}
/**
 * Integer.MIN_VALUE negates to itself and is returned unchanged.
 */
public static final int abs(int value){
	return(value<0?-value:value);
}
/**
 * 得到X,Y的方式
 * 
 * @param firstpoint
 * @param secondpoint
 * @param allframe
 * @param atframe
 * @return
 */
public int getLocation(int firstpoint, int secondpoint, int allframe, int atframe) {
	// Advances one step toward secondpoint by dividing the remaining distance by the frames left.
	// From 0 to 100 with allframe 10 and atframe 6 it returns 25. Once atframe reaches allframe it
	// returns secondpoint itself.
	if (allframe > atframe) {
		secondpoint = firstpoint + (secondpoint - firstpoint) / (allframe - atframe);
	}
	return secondpoint;
}
/**
 * 得到随机数
 * @param minnumber
 * @param maxnumber
 * @return
 */
public static int getRandom(int minnumber,int maxnumber){
	int i;
	// The result lies in [minnumber, maxnumber), excluding the maximum; for 3 and 7 it is 3 to 6.
	// When minnumber is not below maxnumber, minnumber is returned.
	if(minnumber < maxnumber){
		i=minnumber+Math.abs(rand.nextInt())%(maxnumber-minnumber);
	}else{
		i = minnumber;
	}
	return i;
}
/**
 * 把字符串分成多行
 * 
 * @param s
 * @return
 */
public String[] getStringToScreen(String s) {
	// Two passes: the first sizes the array and the second fills it. The array can end with null
	// entries, so callers must skip nulls.
	int lineCount = 0;
	int lineStart = 0;
	// With FONT_WIDTH 20 this allows 22 characters per line.
	int lineLength = (LCD_WIDTH - 40) / (FONT_WIDTH);
	lineCount = 1;
	// Counting pass: one extra line for each newline, each '@' and each point where a line reaches
	// lineLength, plus one at the last character. A 30-character string with no breaks counts 3.
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		if (c == '\n') {
			lineCount++;
			lineStart = i + 1;
			continue;
		}
		if (c == '@') {
			lineCount++;
			lineStart = i;
			continue;
		}
		if (i - lineStart >= lineLength) {
			lineCount++;
			lineStart = i;
			continue;
		}
		// This extra count usually leaves the final slot unfilled; "ab" yields {"ab", null}.
		if (i == s.length() - 1) {
			lineCount++;
		}
	}
	lineStart = 0;
	// An empty string gives a one-element array holding null.
	String lines[] = new String[lineCount];
	int line = 0;
	// Filling pass. A newline ends a line without keeping the newline, and a wrap ends a line
	// before character i, which then starts the next line.
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		if (c == '\n') {
			lines[line] = s.substring(lineStart, i);
			lineStart = i + 1;
			// A line beginning with '@' skips one extra slot, leaving a null entry after it.
			if (lines[line].startsWith("@")) {
				line++;
			}
			line++;
			continue;
		}
		// With lineLength 22 and 30 characters, index 22 closes lines[0] with characters 0 to 21,
		// and the last character fills lines[1] with 22 to 29.
		if (i - lineStart >= lineLength) {
			lines[line] = s.substring(lineStart, i);
			lineStart = i;
			line++;
		}
		if (i == s.length() - 1) {
			lines[line] = s.substring(lineStart, s.length());
		}
	}
return lines;
}
/**
	 * 判断碰撞,判断矩形
	 * 
	 * @return
	 */
	public static boolean isHit(int x,int y,int x1,int y1,int w,int h){
		// Point-in-rectangle test with inclusive edges, so a point exactly on x1+w counts as
		// inside.
		return x >= x1 && x <= x1 + w && y >=y1 &&y <= y1 + h;
	}
	/**
	 * 判断矩形碰撞
	 * 
	 * @return
	 */
	public static boolean isHit(int x1, int y1, int w1, int h1, int x2, int y2,
                          int w2, int h2) {
		// Edges are inclusive, so rectangles that only touch count as a hit: (0,0,10,10) and
		// (10,0,5,5) collide.
		return (x1 + w1) >= x2 && x1 <= x2 + w2 && (y1 + h1) >= y2
				&& y1 <= y2 + h2;
	}
	/**
	 * 求碰撞点
	 * @param x1
	 * @param y1
	 * @param r1
	 * @param x2
	 * @param y2
	 * @param r2
	 * @return
	 */
	public static Point getRoundXY(int x1, int y1, int r1, int x2, int y2, int r2){
		// Returns the point at distance r1+r2 from the first centre, in the direction of the
		// second, as a whole-degree angle.
		Point xy = new Point();
		// The angle comes from the table lookup in getAngle, so the direction is rounded to whole
		// degrees.
		int angle = getAngle(x2-x1,y2-y1);
		int sinB = sineTimes65536(angle);
		int cosB = cosineTimes65536(angle);
		// The 16.16 products are shifted back by 16. Centres (0,0) and (10,0) with r1+r2 of 8 give
		// angle 0, cosine 65536 and point (8,0). (r1+r2)*65536 must fit in an int.
		xy.x = (((r1+r2)*cosB)>>16)+x1;
		xy.y = (((r1+r2)*sinB)>>16)+y1;
		return xy;
	}
	/**
	 * Circle overlap test using the integer distance between centres.
	 */
	public static boolean isHitRound(int x1, int y1, int r1, int x2, int y2, int r2){
		boolean result = false;
		int x3 = x1 - x2;
		int y3 = y1 - y2;
		// sqrt floors, so a true distance of 5.9 becomes 5; the squared distance must fit in an
		// int.
		int lg=sqrt(x3*x3+y3*y3);
		// Strict comparison: radii 2 and 3 with centres exactly 5 apart do not hit.
		if(r1+r2>lg){
			result = true;
		}
		return result;
	}
	 /**
	  * Shared path rebuilt by every fillTriangle call.
	  */
	 public static Path path2 = new Path();
	/**
	 * Leaves the paint in FILL style with an opaque color afterwards.
	 */
	public static void fillTriangle(Canvas gs,int x1,int y1,int x2,int y2,int x3,int y3,int color,Paint paint){
		 path2.reset();
		 path2.moveTo(x1, y1);
		 path2.lineTo(x2, y2);
		 path2.lineTo(x3, y3);
		 path2.lineTo(x1, y1);
		 path2.close();
		 paint.setStyle(Paint.Style.FILL);
		 GameInfo.setColor(paint, color);
		 gs.drawPath(path2,paint);
	}
	/**
	 * Both rectangle helpers change the paint's style as a side effect that persists for later
	 * drawing.
	 */
	public static void fillRect(Canvas gs,Paint paint,int x,int y,int w,int h){
		paint.setStyle(Paint.Style.FILL);
		gs.drawRect(x, y, x+w, y+h, paint);
	}
	public static void drawRect(Canvas gs,Paint paint,int x,int y,int w,int h){
		paint.setStyle(Paint.Style.STROKE);
		gs.drawRect(x, y, x+w, y+h, paint);
	}
/**
 * Unlike the other drawString, this one does no null check and does not change color or alignment.
 */
public static void drawString(String str,int x,int y,Canvas gs,Paint paint){
	 gs.drawText(str, x, y, paint);
}
 public static Rect strRect = new Rect();
/**
 * Returns the width of the glyphs' ink bounds from getTextBounds, not the advance width; the
 * result is kept in the shared strRect.
 */
public static int getStrW(String str,Paint paint){ 	 
	paint.getTextBounds(str, 0, str.length(), strRect);
	return strRect.width(); 	
}
public static void setColor(Paint paint,int color){
	// Forces the alpha byte to 0xff, so 0x336699 becomes 0xff336699.
	color = 0xff000000 | color;
	paint.setColor(color);
}
public static void setColor(Paint paint,int color,int a){
	// The alpha must already sit in the top byte, for example 0x80000000; it is ORed with any
	// alpha bits already in color.
	color = a | color;
	paint.setColor(color);
}
/**
	 * 求平方根
	 * 
	 * @param value
	 * @return
	 */
	public static final int sqrt(int value) {
		// Bitwise integer square root that returns the floor of the root. Because bit starts at
		// 1<<20, exact results hold for inputs below 4194304 (roots up to 2047), and negative
		// input returns 0.
		int root = 0;
		// Trace for 50: the bits above 50 are skipped; bit 16 leaves remainder 34, root 16; bit 4
		// gives remainder 14, root 12; bit 1 gives remainder 1, root 7.
		for (int bit = 1 << 20; bit != 0; bit >>= 2) {
			int tmp = root + bit;
			root >>= 1;
			if (tmp <= value) {
				value -= tmp;
				root += bit;
			}
		}
		return root;
	}

	/**
	 * 91 entries indexed by whole degrees 0 to 90, scaled by 65536; other quadrants are folded
	 * onto this range.
	 */
	private static final int[] SIN = new int[] { 0, 1143, 2287, 3429, 4571, 5711,
		6850, 7986, 9120, 10252, 11380, 12504, 13625, 14742, 15854, 16961,
		18064, 19160, 20251, 21336, 22414, 23486, 24550, 25606, 26655, 27696,
		28729, 29752, 30767, 31772, 32767, 33753, 34728, 35693, 36647, 37589,
		38521, 39440, 40347, 41243, 42125, 42995, 43852, 44695, 45525, 46340,
		47142, 47929, 48702, 49460, 50203, 50931, 51643, 52339, 53019, 53683,
		54331, 54963, 55577, 56175, 56755, 57319, 57864, 58393, 58903, 59395,
		59870, 60326, 60763, 61183, 61583, 61965, 62328, 62672, 62997, 63302,
		63589, 63856, 64103, 64331, 64540, 64729, 64898, 65047, 65176, 65286,
		65376, 65446, 65496, 65526, 65536 };
	/**
	 * sin(a)
	 * @param angle 角度
	 * @return    sin(a)*65536
	 */
	public static int sineTimes65536(int angle) {
		// Adding 3600 keeps the modulo positive for angles down to -3600.
		angle = (angle + 3600) % 360;
		// Folds by quadrant symmetry: 200 degrees returns -SIN[20], and -30 becomes 330 and
		// returns -SIN[30].
		if ((angle <= 90)) {
			return SIN[(angle)];
		} else if ((angle <= 180)) {
			return SIN[(180 - angle)];
		} else if (angle <= 270) {
			return -SIN[angle - 180];
		} else {
			return -SIN[(360 - angle)];
		}
	}
	
	/**
	 * cos(a)
	 * @param angle 角度
	 * @return    cos(a)*65536
	 */
	public static int cosineTimes65536( int angle) {		
		// Uses cos(a) = sin(a+90). Angles above 270 use a-270, which is the same angle less 360;
		// 300 returns sin(30).
		angle = (angle + 3600) % 360;
		if ((angle <= 270)) {
			return sineTimes65536(angle + 90);
		} else {
			return sineTimes65536(angle - 270);
		}
	}
	
	/**
	 * Returns whole degrees 0 to 359. Since sine gives y in getRoundXY, 90 points toward positive
	 * y, which is down on a canvas.
	 */
	public static int getAngle(int x,int y){
		int degrees;
		int actangle;
		// A zero x with a zero or negative y yields 270.
		if(x == 0){
			degrees = y>0?90:270;
		}else{
			// Looks up the first-quadrant angle from |y|/hypotenuse scaled by 65536. For (10,10),
			// sqrt(200) is 14 and 655360/14 is 46811, which lies between SIN[45] and SIN[46], so
			// the angle is 45. |y| must stay below 32768 to avoid overflow.
			actangle = getIn90Angle(abs(65536*y/sqrt(x*x+y*y)),0);
			if(x > 0 && y >=0){
				degrees = actangle;
			}else if(x > 0 && y<0){
				degrees = 360 - actangle;
			}else if(x < 0 && y>=0){
				degrees  = 180 - actangle;
			}else{
				degrees = actangle + 180;
			}
		}
		return degrees;
	}
	/**
	 * 得到90度以内的角度
	 * @param acSin
	 * @param i
	 * @return
	 */
	public static int getIn90Angle(int acSin,int i){
		// Recursive linear scan upward from i for the entry with SIN[i] <= acSin < SIN[i+1]; it
		// returns 90 once i reaches 90, so the depth is at most about 90 calls.
		if(i + 1 > 90){
			i = 90;
		}else if(acSin >= SIN[i] &&  acSin < SIN[i+1]){
		}else{
			i = getIn90Angle(acSin,i+1);
		}
		return i;
	}
	/**
	 * Wraps into 0 to 359 for inputs of -360 or more: -90 gives 270 and 400 gives 40.
	 */
	public static int getAngle(int angle){
		return (angle+360)%360;
	}
	
	/**
	 * 存储器写入字节类型数据
	 */
	public static byte[] qy_writeByte(byte[] data,byte index){
		// Each qy_write call copies data into a longer array and appends the value, so the caller
		// must keep the returned array. Null data starts a new one.
		byte[] tempdata;
		if (data == null) {
			tempdata = new byte[1];
			tempdata[0] = index;
		} else {
			tempdata = new byte[data.length + 1];
			System.arraycopy(data, 0, tempdata, 0, data.length);
			tempdata[data.length] = index;
		}
		return tempdata;
	}
	
	/**
	 * 存储器写入短整型数据
	 */
	public static byte[] qy_writeShort(byte[] data,int index){
		// Writes two bytes, low byte first; 0x1234 appends 0x34 and then 0x12.
		byte[] tempdata;
		if (data == null) {
			tempdata = new byte[2];
			tempdata[1] = (byte) (index >> 8 & 0x000000ff);
			tempdata[0] = (byte) (index & 0x000000ff);
		} else {
			tempdata = new byte[data.length + 2];
			System.arraycopy(data, 0, tempdata, 0, data.length);
			tempdata[data.length + 1] = (byte) (index >> 8 & 0x000000ff);
			tempdata[data.length] = (byte) (index & 0x000000ff);
		}
		return tempdata;
	}

	/**
	 * 存储器写入整型数据
	 */
	public static byte[] qy_writeInt(byte[] data,int index){
		// Writes four bytes, least significant first, so qy_readInt rebuilds the same int.
		byte[] tempdata;
		if (data == null) {
			tempdata = new byte[4];
			tempdata[3] = (byte) (index >> 24 & 0x000000ff);
			tempdata[2] = (byte) (index >> 16 & 0x000000ff);
			tempdata[1] = (byte) (index >> 8 & 0x000000ff);
			tempdata[0] = (byte) (index & 0x000000ff);
		} else {
			tempdata = new byte[data.length + 4];
			System.arraycopy(data, 0, tempdata, 0, data.length);
			tempdata[data.length + 3] = (byte) (index >> 24 & 0x000000ff);
			tempdata[data.length + 2] = (byte) (index >> 16 & 0x000000ff);
			tempdata[data.length + 1] = (byte) (index >> 8 & 0x000000ff);
			tempdata[data.length] = (byte) (index & 0x000000ff);
		}
		return tempdata;
	}
	/**
	 * 存储器写入布尔型数据
	 */
	public static byte[] qy_writeBoolean(byte[] data,boolean index){
		// Stores true as 1 and false as 0.
		byte[] tempdata;
		if(data == null){
			tempdata = new byte[1];
			tempdata[0] = (byte)(index ? 1 : 0);
		}else{
			tempdata = new byte[data.length + 1];
			System.arraycopy(data, 0, tempdata, 0, data.length);
			tempdata[data.length] = (byte)(index ? 1 : 0);
		}
		return tempdata;
	}
	/**
	 * 存储器写入字符串
	 */
	public static byte[] qy_writeString(byte[] data,String index){
		byte[] tempdata;
		// getBytes uses the platform default charset, and qy_readString decodes with the same
		// default.
		byte[] strbyte = index.getBytes();
		if (data == null) {
			tempdata = new byte[strbyte.length + 1];
			// One length byte comes before the text; the reader masks it with 0xff, so encoded
			// lengths up to 255 bytes round-trip.
			tempdata[0] = (byte) strbyte.length;
			System.arraycopy(strbyte, 0, tempdata, 1, strbyte.length);
		} else {
			tempdata = new byte[data.length + 1 + strbyte.length];
			System.arraycopy(data, 0, tempdata, 0, data.length);
			tempdata[data.length] = (byte) strbyte.length;
			System.arraycopy(strbyte, 0, tempdata, data.length + 1,strbyte.length);
		}
		return tempdata;
	}
	/**
	 * 数据流偏移次数重设为0
	 */
	public static void qy_resetFileIndex(){
		// Must be called before reading a record from its start, since the cursor carries over
		// from any earlier reads.
		fileindex=0;
	}
	
	/**
	 * 读取字节数据 
	 */
	public static byte qy_readByte(byte[] data) throws Exception{
		// Every reader throws a plain Exception when the cursor has too few bytes left, and leaves
		// fileindex unchanged in that case.
		if (data == null||fileindex >= data.length) {
			throw new Exception();
		}
		byte temp = data[fileindex];
		fileindex ++;
		return temp;
	}
	
	/**
	 * 读取短整型数据
	 */
	public static short qy_readShort(byte[] data) throws Exception{
		short index ;
		// Needs two bytes left. The result is cast to short, so bytes 0xff 0xff read as -1.
		if (data == null||fileindex >= data.length-1) {
			throw new Exception();
		}
		index = (short)((data[fileindex + 1] << 8 & 0x0000ff00) | (data[fileindex] & 0x000000ff));
		fileindex +=2;
		return index;
	}
	
	/**
	 * 读取整型数据
	 */
	public static int qy_readInt(byte[] data) throws Exception{
		int index;
		// Needs four bytes left.
		if (data == null||fileindex >= data.length-3) {
			throw new Exception();
		}
		index = ((data[fileindex + 3] << 24 & 0xff000000) | (data[fileindex + 2] << 16 & 0x00ff0000) |
				(data[fileindex + 1] << 8 & 0x0000ff00) | (data[fileindex] & 0x000000ff));
		fileindex +=4;
		return index;
	}
	
	/**
	 * 读取布尔型数据
	 */
	public static boolean qy_readBool(byte[] data) throws Exception{
		// Any nonzero byte reads as true.
		if(data == null||fileindex >= data.length){
			throw new Exception(); 
		}
	    fileindex++;
	    return data[fileindex-1] != 0;
	}
	
	/**
	 * 存储器读取字符串
	 */
	public static String qy_readString(byte[] data) throws Exception{
		int len;
		byte[] strdata;
		if (data == null||fileindex >= data.length) {
			throw new Exception();
		}
		// Reads the length byte as 0 to 255.
		len = data[fileindex] & 0xff;
		fileindex ++;
		strdata = new byte[len];
		// If fewer than len bytes follow, System.arraycopy throws IndexOutOfBoundsException and
		// the cursor stays just past the length byte.
		System.arraycopy(data, fileindex, strdata, 0, len);
		fileindex +=len;
		return new String(strdata);
	}
	/**
	 * 绘制人物的帧
	 */
	public static void drawRoleFrame(Canvas g,Paint paint,Bitmap imgIndex[],int x,int y,int index,short clipData[][],short frameData[][],int anchor,boolean isLeft){
		// frameData[index] holds triples of clip number, x offset and y offset. Each clip row
		// holds image index, srcx, srcy, width and height, with an optional sixth transform code.
		int fx,temp,fy,dx;
		byte trans;
		// An index of -1 means no frame and draws nothing.
		if(index == -1){
			return;
		}
		for(int i = 0 ;i< frameData[index].length;i+=3){
			temp = frameData[index][i];
			// Facing left negates each part's x offset, which mirrors the layout around x.
			fx = isLeft?-frameData[index][i+1]:frameData[index][i+1];
			fy = frameData[index][i+2];
			trans = TRANS_NONE;
			// Rows with six entries carry their own transform, which is swapped for its mirrored
			// counterpart when facing left. Rows with five get MIRROR when facing left and NONE
			// otherwise.
			if(clipData[temp].length == 6){
				// Width minus height; nonzero means a quarter turn changes the clip's footprint,
				// so the offset is shifted.
				dx = clipData[temp][3] - clipData[temp][4];
				switch(clipData[temp][5]){
				case TRANS_MIRROR_ROT90:
				case TRANS_ROT270:
					// Facing left swaps ROT270 with MIRROR_ROT90 and ROT90 with MIRROR_ROT270.
					trans = isLeft?(clipData[temp][5] == TRANS_ROT270?TRANS_MIRROR_ROT90:TRANS_ROT270):(byte)clipData[temp][5];
					if(dx != 0){
						if(isLeft){
							// For a 40 by 20 clip, dx is 20 and both half-size terms equal 10.
							// Facing left, fx gains 10; facing right, it loses 10. In both cases
							// fy gains 10.
							fx += dx>0?Math.abs(clipData[temp][3]/2 - clipData[temp][4]+clipData[temp][4]/2):-Math.abs(clipData[temp][4]/2 - clipData[temp][3]+clipData[temp][3]/2);
						}else{
							fx += dx>0?-Math.abs(clipData[temp][3]/2 - clipData[temp][4]+clipData[temp][4]/2):Math.abs(clipData[temp][4]/2 - clipData[temp][3]+clipData[temp][3]/2);
						}
					fy += dx>0?Math.abs(clipData[temp][4]/2 - clipData[temp][3]+clipData[temp][3]/2):-Math.abs(clipData[temp][3]/2 - clipData[temp][4]+clipData[temp][4]/2);
					}
					break;
				// The remaining cases swap ROT180 with MIRROR_ROT180 and NONE with MIRROR.
				case TRANS_ROT180:
					trans = isLeft?TRANS_MIRROR_ROT180:(byte)clipData[temp][5];
					break;
				case TRANS_MIRROR_ROT270:
				case TRANS_ROT90:
					trans = isLeft?(clipData[temp][5] == TRANS_ROT90?TRANS_MIRROR_ROT270:TRANS_ROT90):(byte)clipData[temp][5];
					if(dx != 0){
						if(isLeft){
							fx += dx>0?Math.abs(clipData[temp][3]/2 - clipData[temp][4]+clipData[temp][4]/2):-Math.abs(clipData[temp][4]/2 - clipData[temp][3]+clipData[temp][3]/2);
						}else{
							fx += dx>0?-Math.abs(clipData[temp][3]/2 - clipData[temp][4]+clipData[temp][4]/2):Math.abs(clipData[temp][4]/2 - clipData[temp][3]+clipData[temp][3]/2);
						}
					fy += dx>0?Math.abs(clipData[temp][4]/2 - clipData[temp][3]+clipData[temp][3]/2):-Math.abs(clipData[temp][3]/2 - clipData[temp][4]+clipData[temp][4]/2);
					}
					break;
				case TRANS_NONE:
					trans = isLeft?TRANS_MIRROR:TRANS_NONE;
					break;
				case TRANS_MIRROR:
					trans = isLeft?TRANS_NONE:(byte)clipData[temp][5];
					break;
				case TRANS_MIRROR_ROT180:
					trans = isLeft?TRANS_ROT180:(byte)clipData[temp][5];
					break;
				}
			}else{
				trans = isLeft?TRANS_MIRROR:TRANS_NONE;
			}
			// Anchor flags and transform go to the region drawImage, which places the part
			// relative to (x+fx, y+fy).
			drawImage(g, imgIndex[(clipData[temp][0])], clipData[temp][1], clipData[temp][2], clipData[temp][3], clipData[temp][4], x+fx,y+fy,trans, paint, anchor);
		}
	}
/**
 * Scratch objects overwritten by each region drawImage call.
 */
private static Matrix mat = new Matrix();
private static Rect srcRect = new Rect();
private static Rect dstRect = new Rect();
/**
 * Draws the srcw by srch region at (srcx, srcy) with a TRANS code and bit-flag anchor.
 */
public static void drawImage(Canvas g,Bitmap image,int srcx,int srcy,int srcw,int srch,int x,int y,int trans,Paint paint,int anchor){
	// The untransformed path maps srcRect to dstRect without allocating a bitmap.
	if(trans == TRANS_NONE){
		srcRect.left = srcx;
		srcRect.top  = srcy;
		srcRect.right = srcx + srcw;
		srcRect.bottom = srcy + srch;
		// Example: RIGHT|BOTTOM with a 32 by 16 region at (100,100) draws from (68,84).
		if((anchor & GameInfo.RIGHT) == GameInfo.RIGHT){
			x -= srcw;
	 }else if((anchor & GameInfo.HCENTER) == GameInfo.HCENTER){
			x -= srcw >> 1;
	 }
	 if((anchor & GameInfo.BOTTOM) == GameInfo.BOTTOM){
			y -= srch;
	 }else if((anchor & GameInfo.VCENTER) == GameInfo.VCENTER){
			y -= srch >> 1;
	 }
		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = x+srcw;
		dstRect.bottom = y+srch;
		g.drawBitmap(image, srcRect, dstRect, paint);
	}else{
	// The transformed path crops to a new bitmap on every call.
	Bitmap img = Bitmap.createBitmap(image, srcx, srcy, srcw, srch);
	mat.reset();
	int fx = x;
	int fy = y;
	// Anchor offsets use the unrotated srcw and srch, including for quarter turns where the drawn
	// width and height swap.
	if((anchor & GameInfo.RIGHT) == GameInfo.RIGHT){
		fx -= srcw;
 }else if((anchor & GameInfo.HCENTER) == GameInfo.HCENTER){
		fx -= srcw >> 1;
 }
 if((anchor & GameInfo.BOTTOM) == GameInfo.BOTTOM){
		fy -= srch;
 }else if((anchor & GameInfo.VCENTER) == GameInfo.VCENTER){
		fy -= srch >> 1;
 }
	// Each rotation pivots on the origin, so the added offsets move the rotated bounding box back
	// to start at (fx, fy).
	switch(trans){
	case TRANS_NONE:
		drawImage(g, mat, img, fx, fy, srch, srcw, paint);
		return;
	// Rotating 270 maps (x,y) to (y,-x), putting the image above the origin, so srcw is added to
	// fy.
	case TRANS_ROT270:
		fy += srcw;
		mat.postRotate(270);
		drawImage(g, mat, img, fx, fy, srch, srcw, paint);
		break;
	case TRANS_ROT180:	
		fx += srcw;
		fy += srch;
		mat.postRotate(180);
		drawImage(g, mat, img, fx, fy, srcw, srch, paint);
		break;
	// Rotating 90 maps (x,y) to (-y,x), putting the image left of the origin, so srch is added to
	// fx.
	case TRANS_ROT90:	
		fx += srch;
		mat.postRotate(90);
		drawImage(g, mat, img, fx, fy, srch, srcw, paint);
		break;
	// The y flip followed by a 180 turn mirrors horizontally, which puts the image left of the
	// origin, so srcw is added to fx.
	case TRANS_MIRROR:
		fx += srcw;
		mat.setScale(1, -1);
		mat.postRotate(180);
		drawImage(g, mat, img, fx, fy, srcw, srch, paint);
		break;
	// The y flip then a 270 turn maps (x,y) to (-y,-x), so both srch and srcw are added.
	case TRANS_MIRROR_ROT90:
		fx += srch;
		fy += srcw;	
		mat.setScale(1, -1);	
		mat.postRotate(270);
		drawImage(g, mat, img, fx, fy, srch, srcw, paint);
		break;
	// A y flip alone is a vertical mirror, so srch is added to fy.
	case TRANS_MIRROR_ROT180:
		fy += srch;
		mat.setScale(1, -1);
		drawImage(g, mat, img, fx, fy, srcw, srch, paint);
		break;
	// The y flip then a 90 turn maps (x,y) to (y,x), a transpose already in the positive quadrant,
	// so no offset is added.
	case TRANS_MIRROR_ROT270:
		mat.setScale(1, -1);
		mat.postRotate(90);
		drawImage(g, mat, img, fx, fy, srch, srcw, paint);
		break;
	}
	}
}
/**
 * Appends the translation to the caller's matrix, changing it, and then draws; w and h do not
 * affect the drawing.
 */
public static void drawImage(Canvas g,Matrix mat,Bitmap img,int x,int y,int w,int h,Paint paint){
	mat.postTranslate(x, y);
	g.drawBitmap(img, mat, paint);
}
}
