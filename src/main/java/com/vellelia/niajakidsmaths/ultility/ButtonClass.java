/*
 * Holds the state of one on-screen answer button: the bitmap to draw, the number written on it,
 * where it sits, and whether it is selected and whether it is the answer. Every field can be
 * changed after construction through its setter.
 */
package com.vellelia.niajakidsmaths.ultility;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ButtonClass {

    private Bitmap buttonBitmap;
    /**
     * The constructor does not set this, so it stays 0 until setId is called.
     */
    private int id;
    private int writtenNumber;
    /**
     * The Rect is stored as passed, so later changes to the caller's Rect show here too.
     */
    private Rect coordinate;
    private boolean selected;
    private boolean answer;

    public ButtonClass(Bitmap buttonBitmap, int writtenNumber, Rect coordinate, boolean selected, boolean answer) {
        this.buttonBitmap = buttonBitmap;
        this.writtenNumber = writtenNumber;
        this.coordinate = coordinate;
        this.selected = selected;
        this.answer = answer;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public Bitmap getButtonBitmap() {
        return buttonBitmap;
    }

    public void setButtonBitmap(Bitmap buttonBitmap) {
        this.buttonBitmap = buttonBitmap;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWrittenNumber() {
        return writtenNumber;
    }

    public void setWrittenNumber(int writtenNumber) {
        this.writtenNumber = writtenNumber;
    }

    public Rect getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Rect coordinate) {
        this.coordinate = coordinate;
    }

}
