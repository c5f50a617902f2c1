// Stand-in for the old AdMob SDK's AdSize: only the banner size that the app asks for.
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
