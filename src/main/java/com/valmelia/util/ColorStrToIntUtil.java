/*
 * Parses color strings into ARGB ints through Color.parseColor, adding a leading "#" when there is
 * none and returning a fixed color when parsing throws.
 */
package com.valmelia.util;

import android.graphics.Color;

import com.valmelia.request.Myurl;

/**
 * 该类为将传入的字符串转为颜色值
 */

public class ColorStrToIntUtil {


    /**
     * 将传入的字符串颜色值进行处理并返回颜色整型值，若传入数据异常则返回黑色颜色值
     */
    public static int Str2Int(String colorStr){
        int color_int;
        // The "#" is added only when none appears anywhere, so "ff0000" becomes "#ff0000", but
        // "ff#00" is passed on as it is and fails to parse.
        if (!colorStr.contains("#")){
            colorStr="#"+colorStr;
        }
        try{
            color_int=Color.parseColor(colorStr);
        }catch (Exception e){
            // Opaque black.
            color_int=0xff000000;
        }
        return color_int;
    }


    /**
     * 将传入的字符串颜色值进行处理并返回颜色整型值，若传入数据异常则判断当前是否为地区19cnapp，
     * 若是，则返回蓝色，若不是，则返回红色
     */
    public static int mainColorStr2Int(String colorStr){
        int color_int;
        if (!colorStr.contains("#")){
            colorStr="#"+colorStr;
        }
        try{
            color_int = Color.parseColor(colorStr);
        }catch (Exception e){
            if (Myurl.Area_id.equals("19cnapp")){
                color_int=0xff0000ff;
            }else{
                color_int=0xffff0000;
            }
        }
        return color_int;
    }

}
