/*
 * Formats a millisecond duration as a zero-padded clock string: mm:ss below one hour, hh:mm:ss
 * from one hour on.
 */
package com.valmelia.util;

public class DataUtils {
    private static String getString(int t){
        String m = "00";
        if(t > 0){
            if(t < 10){
                m = "0"+t;
            }else{
                m = t+"";
            }
        }
        return m;
    }
    public static String format(int t){
        // For example, 7500 gives "00:07", 75000 gives "01:15" and 3725000 gives "01:02:05".
        return t < 1000*10 ? "00:0"+(t%(1000*60))/(1000) : (t >= 1000*10 && t < 1000 * 60 * 60 ? getString((t%(1000*60*60))/(1000*60)) + ":" + getString((t%(1000*60))/(1000)) : getString(t/(1000*60*60)) + ":" + getString((t%(1000*60*60))/(1000*60))+":"+getString((t%(1000*60))/(1000)));
    }
}
