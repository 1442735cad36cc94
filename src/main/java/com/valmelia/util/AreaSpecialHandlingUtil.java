/*
 * Decides area-specific behavior by comparing the shared Myurl.Area_id against a fixed area id,
 * and every other area keeps the default.
 */
package com.valmelia.util;

import com.valmelia.request.Myurl;

/**
 * 该工具类为不同地区的特殊处理的工具类
 */

public class AreaSpecialHandlingUtil {

    /**
     * 是否显示浏览量
     * 地区18hljjms不显示浏览量
     */
    public static boolean  isShowNewsSeeNum(){
        if (Myurl.Area_id.equals("18hljjms")){//该地区不显示
            return false;
        }else{
            return true;
        }

    }

}
