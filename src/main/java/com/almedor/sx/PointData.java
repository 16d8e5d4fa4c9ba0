/*
 * Holds one board cell of GameEngine.fpointreclist: playTouch accepts a tap only when getValue()
 * is true and marks the picked cell with setstat(1), while imgidx is stored and returned
 * unchanged.
 */
package com.almedor.sx;

public class PointData {

    private int x, y;
    private int stat, imgidx;
    private boolean value;

    public PointData(boolean ivalue, int istat, int iimgidx) {
        value = ivalue;
        stat = istat;
        imgidx = iimgidx;
    }


    public void setValue(boolean ivalue) {
        value = ivalue;
    }

    public boolean getValue() {
        return value;
    }

    public void setstat(int ivalue) {
        stat = ivalue;
    }

    public int getstat() {
        return stat;
    }

    public void setimgidx(int ivalue) {
        imgidx = ivalue;
    }

    public int getimgidx() {
        return imgidx;
    }
}
