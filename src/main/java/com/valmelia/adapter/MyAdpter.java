package com.valmelia.adapter;

import android.content.Context;

import com.valmelia.bean.MovieInfo;

import java.util.ArrayList;

/**
 * 点播节目宫格（栏目或频道的节目列表），与 MyNewDianBoAdpter 相同
 */
public class MyAdpter extends MyNewDianBoAdpter {

    public MyAdpter(ArrayList<MovieInfo> list, Context context) {
        super(list, context);
    }
}
