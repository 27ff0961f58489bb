/*
 * Plain mutable record of public long and String fields with no methods; every field holds its
 * Java default, zero or null, until a caller assigns it.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

public class amsterdam {
    public long travis;
    public String eka;
    public long popup;
    public String tightly;
    public String crib;
    public String flavored;
    public long vanderbilt;
    public String supreme11;
    public String supreme12;
    public String supreme21;
    public String supreme22;
    public String supreme31;
    public String supreme32;
    public String supreme41;
    public String supreme42;
    public long barbie;
    public long sioux;

}
