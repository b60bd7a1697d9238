/*
 * Holds two integer gold amounts, one for the current sign-in and one for the next day's; both
 * stay 0 until set.
 */
package com.ui.main.bean;

public class Sign {
    private int signGold;
    private int tomorrowSignGold;

    public int getSignGold() {
        return signGold;
    }

    public int getTomorrowSignGold() {
        return tomorrowSignGold;
    }

    public void setSignGold(int signGold) {
        this.signGold = signGold;
    }

    public void setTomorrowSignGold(int tomorrowSignGold) {
        this.tomorrowSignGold = tomorrowSignGold;
    }
}
