/*
 * Finds the view bound to an adapter position in a GridView or ListView. When the position is
 * visible it reuses the child already on screen, and otherwise it asks the adapter to build a new
 * view.
 */
package com.valmelia.util;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

/**
 * 该工具类为从GrideView或ListView中根据实际指定的位置获取相应位置的绑定View的工具类
 */

public class GetItemViewFromGridOrListView {


    /**
     * 根据位置从GridView中获取视图,其中，from表示GridView可见区域中第一个子视图的位置;pos表示当前需要获取指定位置的GridView中视图
     */
    public static View getViewByPositionFromGridView(int pos, GridView gridView){
        int whichGetChild;
        View view;
        int from=gridView.getFirstVisiblePosition();
        // Example: first visible position 5 with 4 children gives to = 8, so pos 7 maps to child
        // index 7 - 5 = 2.
        int to=from+gridView.getChildCount()-1;//获取当前可见区域内最后一项的位置
        if (pos>=from&&pos<=to){//当前需要获取的索引在GridView可见区域范围内
            whichGetChild=pos-from;//需要在GridView当前可见区域中获取子视图的索引
            view=gridView.getChildAt(whichGetChild);
        }else{//当前需要获取的索引不在GridView可见区域范围内
            // The view built here is not attached to the grid, so changing it does not change what
            // is shown.
            view=gridView.getAdapter().getView(pos, null, gridView);//由适配器重新创建该位置的视图
        }

        return view;

    }

    /**
     * 根据位置从ListView中获取视图
     *   其中，from表示ListView可见区域中第一个子视图的位置
     *        pos表示当前需要获取指定位置的ListView中视图
     *        whichGetChild表示在ListView可见区域中需要获取子视图的索引
     */
    public static View getViewByPositionFromListView(int pos, ListView listView){
        int whichGetChild;
        View view;
        int from=listView.getFirstVisiblePosition();
        int to=from+listView.getChildCount()-1;//获取当前可见区域内最后一项的位置
        if (pos>=from&&pos<=to){//当前需要获取的索引在ListView可见区域范围内
            whichGetChild=pos-from;//需要在ListView当前可见区域中获取子视图的索引
            view=listView.getChildAt(whichGetChild);
        }else{//当前需要获取的索引不在ListView可见区域范围内
            // As in the grid method, this view is detached from the list.
            view=listView.getAdapter().getView(pos, null, listView);//由适配器重新创建该位置的视图
        }

        return view;

    }


}
