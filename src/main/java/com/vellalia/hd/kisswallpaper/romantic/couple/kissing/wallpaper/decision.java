package com.vellalia.hd.kisswallpaper.romantic.couple.kissing.wallpaper;

public class decision {
    long maintain;
    long skipped;
    long accident;
    long moisture;
    long paragraph;
    long charm;
    String stray;
    String sandal;

    // Parses a comma-separated record of at least eight fields; spaces are ignored.
    // Anything shorter or failing the checks leaves every field zero or empty.
    public decision(String s){
        String arr[] = s.split(",");

        // String.split drops trailing empty fields, so "1,2,3,4,5,6,7," yields seven parts and
        // lands here.
        if (arr.length<=7){
            maintain =0;
            skipped =0;
            accident =0;
            moisture =0;
            paragraph =0;
            charm =0;
            stray ="";
            sandal ="";
        }else{

            if(isNumeric(arr[0].replace(" ","")) && isNumeric(arr[1].replace(" ","")) && isNumeric(arr[2].replace(" ",""))
            && isNumeric(arr[3].replace(" ","")) && isNumeric(arr[4].replace(" ","")) && isNumeric(arr[5].replace(" ",""))){
                maintain = Long.parseLong(arr[0].replace(" ",""));
                skipped = Long.parseLong(arr[1].replace(" ",""));
                accident = Long.parseLong(arr[2].replace(" ",""));
                moisture = Long.parseLong(arr[3].replace(" ",""));
                paragraph = Long.parseLong(arr[4].replace(" ",""));
                // Any parsed value below 1, such as -5, becomes 1, so zero here marks a rejected
                // record.
                if(paragraph<1)
                    paragraph = 1;
                charm = Long.parseLong(arr[5].replace(" ",""));
                // Only stray is lowercased; sandal keeps its case. Fields after the eighth are
                // ignored.
                stray = arr[6].replace(" ","").toLowerCase();
                sandal = arr[7].replace(" ","");
            }else{
                maintain =0;
                skipped =0;
                accident =0;
                moisture =0;
                paragraph =0;
                charm =0;
                stray ="";
                sandal ="";
            }
        }

    }
    /**
     * Returns true only for text that fits a long, with an optional sign. "1.5", an empty string
     * or an out-of-range value gives false.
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
