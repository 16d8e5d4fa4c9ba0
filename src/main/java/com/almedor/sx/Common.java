/*
 * Holds constants shared across the game: the loading and save strings, the main game-state codes,
 * the overlay-state codes and the source rectangles for cutting digits from the two number strips.
 * GameDraw reads the digit tables and compares or sets the state codes against fields in
 * GameStart.
 */
package com.almedor.sx;

public class Common {
    public static String loadStr = "载入中";// loading
    public static String saveStr = "lianliankansave";// save
    /**
     * Main state codes; GameDraw.initDraw sets GameStart.gamestate to GAMEMENU once loading
     * finishes.
     */
    public static final byte GAMELOADING = 0;
    public static final byte GAMEMENU = 1;
    public static final byte GAMEPLAY = 2;
    public static final byte CHOOSEMAP = 3;
    public static final byte GAMEOPEN = 4;
    public static final byte GAMEEXIT = 5;
    /**
     * Overlay state codes; drawPlay skips the tile grid while GameStart.gamesecstate equals
     * SEC_STOP.
     */
    public static final byte SEC_NULL = 0;
    public static final byte SEC_STOP = 1;
    public static final byte SEC_ABOUT = 2;
    public static final byte SEC_OPTION = 3;
    public static final byte SEC_HELP = 4;
    public static final byte SEC_CONTINUE = 5;
    public static final byte SEC_RANK = 6;
    public static final byte SEC_WIN = 7;
    public static final byte SEC_LOST = 8;
    public static final byte SEC_NEWRANK = 9;
    public static final byte SEC_SHOP = 10;
    public static final byte SEC_ChooseMode = 11;
    public static final byte SEC_COINSHOP = 12;
    public static final byte SEC_LVUPMENU = 13;
    public static final byte SEC_CHOOSEROLE = 14;
    public static String[] OKstr = {
        "是","否"
    };//yes no
    /**
     * Each row is {x, y, width, height} of one digit in numImg[0], indexed by the digit value; for
     * example digit 3 is cut at x=48, 16 wide and 23 high.
     */
    public static final short[][] numberInfo0 = {
            {0,0,16,23}, {16,0,16,23},{32,0,16,23},{48,0,16,23},{64,0,16,23},
            {80,0,16,23},{96,0,16,23}, {112,0, 16,23},{128,0,16,23}, {144,0,16,23}};
    /**
     * Same layout for the larger strip numImg[1] used by drawRankScore: digit 7 starts at x=147,
     * and each digit is 21 by 32.
     */
    public static final short[][] numberInfo1 = {
            {0,0,21,32}, {21,0,21,32},{42,0,21,32},{63,0,21,32},{84,0,21,32},
            {105,0,21,32}, {126,0, 21,32},{147,0,21,32}, {168,0,21,32},{189,0,21,32}};
}
