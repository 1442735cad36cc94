/*
 * Builds an absolute address from a possibly relative one by putting a given domain prefix in
 * front of it.
 */
package com.valmelia.util;

import android.text.TextUtils;

/**
 * 该工具类为对不带http或www的相对地址补全域名前缀并返回完整url的工具类
 */

public class CheckStartWithHttpUtil {


    //传入地址已带http或www时原样返回，为空时返回空串，否则拼接上传入的域名前缀
    public static String toFullUrl(String  domainPrefix,String check_url){
        String pic_url;
        if (TextUtils.isEmpty(check_url)){
            pic_url="";
        }
        else if (check_url.regionMatches(true,0,"http",0,4)||check_url.startsWith("www")||check_url.startsWith("WWW")){
            pic_url=check_url;
        }else{
            if (check_url.startsWith("/")){//以"/"开头
                pic_url=domainPrefix+check_url;
            }else{
                pic_url=domainPrefix+"/"+check_url;
            }
        }
        return pic_url;
    }


}
