/*
 * Maps an area id and a desk item name to a drawable resource id. For two area ids it matches
 * place-name substrings within the name, and every other case gets the default logo. The chosen id
 * is stored in a static field and then returned.
 */
package com.valmelia.util;

import com.valmelia.chiping.R;

/**
 * 根据地区和桌面项的名称返回对应的显示图标
 */

public class IconChooseOfDeskUtil {


    /**
     * This field is shared between calls, but every branch below assigns it before the return, so
     * no result carries over from an earlier call.
     */
    private static int logo=R.drawable.mylogo;



    public static int  ChooseIcon(final String Area_id, final String str){
        // A string switch compares with equals, so Area_id must not be null.
        switch (Area_id){

            // It is written first but is still taken only when no case label matches.
            default:
                logo=R.drawable.mylogo;
                break;
            case "18cnapp":
                // The first matching substring wins, so a name containing "北新泾镇" matches "北新泾"
                // here before "新泾镇" is ever tested.
                if (str.contains("北新泾")){
                    logo=R.drawable.shcn_bxj;
                }else   if (str.contains("程家桥")){
                    logo=R.drawable.shcn_cjq;
                }else   if (str.contains("虹桥")){
                    logo=R.drawable.shcn_hq;
                }else   if (str.contains("华阳")){
                    logo=R.drawable.shcn_hy;
                }else   if (str.contains("江苏")){
                    logo=R.drawable.shcn_js;
                }else   if (str.contains("天山")){
                    logo=R.drawable.shcn_tsl;
                }else   if (str.contains("新华")){
                    logo=R.drawable.shcn_xh;
                }else   if (str.contains("新泾镇")){
                    logo=R.drawable.shcn_xjz;
                }else   if (str.contains("仙霞")){
                    logo=R.drawable.shcn_xx;
                }else   if (str.contains("周家桥")){
                    logo=R.drawable.shcn_zjq;
                }else{
                    logo=R.drawable.mylogo;
                }

                break;


            // Uses the same mapping as "18cnapp".
            case "11111":
                if (str.contains("北新泾")){
                    logo=R.drawable.shcn_bxj;
                }else   if (str.contains("程家桥")){
                    logo=R.drawable.shcn_cjq;
                }else   if (str.contains("虹桥")){
                    logo=R.drawable.shcn_hq;
                }else   if (str.contains("华阳")){
                    logo=R.drawable.shcn_hy;
                }else   if (str.contains("江苏")){
                    logo=R.drawable.shcn_js;
                }else   if (str.contains("天山")){
                    logo=R.drawable.shcn_tsl;
                }else   if (str.contains("新华")){
                    logo=R.drawable.shcn_xh;
                }else   if (str.contains("新泾镇")){
                    logo=R.drawable.shcn_xjz;
                }else   if (str.contains("仙霞")){
                    logo=R.drawable.shcn_xx;
                }else   if (str.contains("周家桥")){
                    logo=R.drawable.shcn_zjq;
                }else{
                    logo=R.drawable.mylogo;
                }
                break;
        }
        return logo;
    }



}
