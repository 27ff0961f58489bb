/*
 * Turns one comma-separated text record into six numeric settings and two text settings, which
 * same-package code reads directly because the fields have no access modifier.
 */
package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

public class decision {
    long dailyShowLimit;
    long countdownMillis;
    long dailyClickLimit;
    long firstCallsSkipped;
    long callInterval;
    long slotLimit;
    String network;
    String adUnitId;

    // Parses a comma-separated record of at least eight fields; spaces are ignored.
    // Anything shorter or failing the checks leaves every field zero or empty.
    public decision(String s){
        // split drops trailing empty strings, so a record whose last fields are empty can count as
        // too short; a null s throws NullPointerException here.
        String arr[] = s.split(",");

        if (arr.length<=7){
            dailyShowLimit =0;
            countdownMillis =0;
            dailyClickLimit =0;
            firstCallsSkipped =0;
            callInterval =0;
            slotLimit =0;
            network ="";
            adUnitId ="";
        }else{

            // All six numeric fields are checked before any is parsed, so one bad value, as in
            // "5,x,3,2,1,4,net,id", resets everything instead of leaving the record half filled.
            if(isNumeric(arr[0].replace(" ","")) && isNumeric(arr[1].replace(" ","")) && isNumeric(arr[2].replace(" ",""))
            && isNumeric(arr[3].replace(" ","")) && isNumeric(arr[4].replace(" ","")) && isNumeric(arr[5].replace(" ",""))){
                dailyShowLimit = Long.parseLong(arr[0].replace(" ",""));
                countdownMillis = Long.parseLong(arr[1].replace(" ",""));
                dailyClickLimit = Long.parseLong(arr[2].replace(" ",""));
                firstCallsSkipped = Long.parseLong(arr[3].replace(" ",""));
                callInterval = Long.parseLong(arr[4].replace(" ",""));
                // Clamped to at least 1, so "5,1000,3,2,0,4,net,id" gives callInterval 1; negative
                // intervals clamp the same way.
                if(callInterval<1)
                    callInterval = 1;
                slotLimit = Long.parseLong(arr[5].replace(" ",""));
                // Only network is lowercased; adUnitId keeps its case. Fields after the eighth are
                // ignored.
                network = arr[6].replace(" ","").toLowerCase();
                adUnitId = arr[7].replace(" ","");
            }else{
                dailyShowLimit =0;
                countdownMillis =0;
                dailyClickLimit =0;
                firstCallsSkipped =0;
                callInterval =0;
                slotLimit =0;
                network ="";
                adUnitId ="";
            }
        }

    }
    /**
     * Accepts exactly what Long.parseLong accepts: a leading sign passes, but decimals, empty
     * strings and values outside the long range fail.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            long d = Long.parseLong(str);

        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
