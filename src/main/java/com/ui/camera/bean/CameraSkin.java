/*
 * Holds the data for one camera skin: a description string plus four int values for the original,
 * share preview, thumbnail and watermark. CameraSkinListAdapter reads only the thumbnail. Every
 * value is set through a plain setter with no checks.
 */
package com.ui.camera.bean;

/**
 * 皮肤bean
 */
public class CameraSkin {
    private String Dec;
    /**
     * The int fields stay 0 until their setters are called.
     */
    private int SkinOriginal;
    private int SkinSharePre;
    private int SkinThumbnail;
    private int SkinWatermark;

    public String getDec() {
        return Dec;
    }

    public int getSkinOriginal() {
        return SkinOriginal;
    }

    public int getSkinSharePre() {
        return SkinSharePre;
    }

    public int getSkinThumbnail() {
        return SkinThumbnail;
    }

    public int getSkinWatermark() {
        return SkinWatermark;
    }

    public void setDec(String dec) {
        Dec = dec;
    }

    public void setSkinOriginal(int skinOriginal) {
        SkinOriginal = skinOriginal;
    }

    public void setSkinSharePre(int skinSharePre) {
        SkinSharePre = skinSharePre;
    }

    public void setSkinThumbnail(int skinThumbnail) {
        SkinThumbnail = skinThumbnail;
    }

    public void setSkinWatermark(int skinWatermark) {
        SkinWatermark = skinWatermark;
    }
}
