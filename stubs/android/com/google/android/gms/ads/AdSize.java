/*
 * Stand-in for Google Mobile Ads (not served here): a plain stand-in that serves no ad.
 * Every load ends in onAdFailedToLoad, posted to the main thread after the call returns.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width (-1) and automatic height (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
