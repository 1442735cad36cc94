/*
 * Shows one category of on-demand content as a row of tabs above swipeable pages, one page per
 * channel. The category is picked by the position argument and looked up in the shared list
 * Dianbo_Activitys.arr. Building MyPagerAdapter fills the tab titles from that category's
 * channels, and each page is a NewDianBoFragment created for its index. initData must run after
 * initFindViewById, because it uses the pager and the tab strip that initFindViewById looks up.
 */
package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.bean.DianboInfo;
import com.valmelia.chiping.R;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class NewDianboOnefragment extends BaseFragment {
    ArrayList<DianboInfo> arrd;
    private static final String ARG_POSITION = "position";


    private ViewPager pager;
    private CategoryTabStrip tabs;
    private MyPagerAdapter adapter;
    private boolean isPrepared;// 是否初始化完成
    /**
     * Index into Dianbo_Activitys.arr, taken from the newInstance argument; it selects the
     * category whose channels back the tabs and pages.
     */
    private int myposition=0;

    /**
     * Tab titles. Each MyPagerAdapter construction replaces this list, and getPageTitle and
     * getCount read it, so the tab count always matches the adapter most recently built.
     */
    private List<String> catalogs = new ArrayList<String>();
    View view;
    public static NewDianboOnefragment newInstance(int position) {
        NewDianboOnefragment f = new NewDianboOnefragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NewDianboOnefragment() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is cached across calls. When the fragment view is created again, the
        // cached view may still be attached to its old container and must be detached first,
        // because Android refuses to add a view that already has a parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.item_lanmu_fragemnt, null);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built without newInstance, so only instances
        // made through newInstance are usable.
        myposition=getArguments().getInt(ARG_POSITION);
    }


    @Override
    protected void initFindViewById(View view) {
        tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
        pager = (ViewPager) view.findViewById(R.id.view_pager);

    }

    @Override
    public void initData() {
        // The adapter constructor fills catalogs, so it has to be created before setAdapter for
        // the pager to see the right page count.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        if(Dianbo_Activitys.arr!=null){
            if(Dianbo_Activitys.arr.get(myposition).getChannelList()!=null){
                // A limit of size minus one keeps every channel page alive once created; for
                // example, 4 channels give a limit of 3.
                pager.setOffscreenPageLimit(Dianbo_Activitys.arr.get(myposition).getChannelList().size()-1);
            }
        }
        // 绑定
        tabs.setViewPager(pager);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        catalogs = null;

    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }



    }

    @Override
    protected void noSeeNow() {

    }

    /**
     * Turns the selected category's channel list into tab titles and child pages, using the
     * fragment's myposition.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

            catalogs = new ArrayList<String>();
            if(Dianbo_Activitys.arr!=null) {
                if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {
                    for (int i = 0; i < Dianbo_Activitys.arr.get(myposition).getChannelList().size(); i++) {
                        catalogs.add(Dianbo_Activitys.arr.get(myposition).getChannelList().get(i).getName());
                    }
                } else {
                    // The extra leading tab is added only when there is more than one channel; for
                    // example, channels A, B and C give the tabs 全部, A, B, C (count 4), while a
                    // single channel A gives just A.
                    if(Dianbo_Activitys.arr.get(myposition).getChannelList().size()>1) {
                        catalogs.add("全部");
                    }
                    for (int i = 0; i < Dianbo_Activitys.arr.get(myposition).getChannelList().size(); i++) {
                        catalogs.add(Dianbo_Activitys.arr.get(myposition).getChannelList().get(i).getName());
                    }
                }
            }
       }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public Fragment getItem(int position) {

            // The pager index is passed on unchanged, together with the category index and that
            // category's id, so the receiving fragment decides what each index stands for.
            return NewDianBoFragment.newInstance(position,myposition,Dianbo_Activitys.arr.get(myposition).getId());
        }

    }



}
