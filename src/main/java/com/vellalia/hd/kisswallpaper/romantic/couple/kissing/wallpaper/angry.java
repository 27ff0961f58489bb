/*
 * Public holder pairing an amsterdam record with a long; brace stays null until assigned.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

public class angry {
    public amsterdam brace;
    public long muscles;
}
