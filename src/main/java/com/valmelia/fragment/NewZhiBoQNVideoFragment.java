/*
 * Lists the live channels of one category in a vertical RecyclerView, with full-screen, gesture
 * and button hooks wired up. The data comes from a JSON string cached in the "user"
 * SharedPreferences under "zhibo_all". getparse turns that cache into the list adapter, and
 * request refreshes the cache from the server before calling getparse again. The parsed categories
 * and the combined list are static, so every instance shares them and the most recent parse wins.
 * A separate chain awards share points: onActivityResult calls GetAppToken, which fetches a token,
 * and request_score then sends it and shows the points granted.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.adapter.NewZhiboQNListAdapter;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.qnvideo.model.VideoItem;
import com.valmelia.qnvideo.widget.GestureControllerListener;
import com.valmelia.qnvideo.widget.MediaController;
import com.valmelia.qnvideo.widget.PlayConfigView;
import com.valmelia.request.Myurl;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;
import com.valmelia.util.show_score;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewZhiBoQNVideoFragment extends Fragment implements FragmentLifecycle,View.OnClickListener,NewZhiboQNListAdapter.OnFullScreenListener,View.OnTouchListener {
    private ArrayList<VideoItem>  mItemList;
    private RecyclerView mVideoList;
    private NewZhiboQNListAdapter mMovieListAdapter;
    private int screenWidth;
    private FrameLayout mFullScreenGroup;
    private PlayConfigView mPlayConfigView;
    private PLVideoTextureView mCurVideoView;
    private ViewGroup mCurViewHolder;
    private boolean mNeedRestart;
    private GestureDetector mGestureDetector;
    /**
     * Parsed categories shared by all instances; each getparse call replaces the list.
     */
    public static ArrayList<LiveInfo> arrayList_dianshiju;
    /**
     * Combined list of every channel across all categories. Only an instance at position 0,
     * outside the all-videos mode, rebuilds it.
     */
    public static ArrayList<Liveiteminfo> getmListall;
    View rootView;

    int jishiNum=0;

    private int myposition = 0;
    public NewZhiBoQNVideoFragment() {
    }

    private static final String ARG_POSITION = "position";

    public static NewZhiBoQNVideoFragment newInstance(int position) {
        NewZhiBoQNVideoFragment f = new NewZhiBoQNVideoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    Context context = null;
    WebUtils utils = new WebUtils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_newzhibo_qn, container, false);
        WindowManager wm = getActivity().getWindowManager(); // 屏幕参数


        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();

        // The position must be read before initView, because initView calls getparse, which uses
        // myposition to pick the category.
        myposition = getArguments().getInt(ARG_POSITION);
        initView(rootView);
        return rootView;
    }

    private void initView(View root) {
        mVideoList = (RecyclerView) root.findViewById(R.id.video_list);
        mFullScreenGroup = (FrameLayout) root.findViewById(R.id.full_screen_group);
        mFullScreenGroup.setVisibility(View.GONE);
        mPlayConfigView = (PlayConfigView) root.findViewById(R.id.play_config_view);
        ImageButton moreButton = (ImageButton) root.findViewById(R.id.more_image_btn);
        moreButton.setOnClickListener(this);
        ImageButton backButton = (ImageButton) root.findViewById(R.id.back_image_btn);
        backButton.setOnClickListener(this);
        ImageButton screenshotButton = (ImageButton) root.findViewById(R.id.screen_short_image);
        screenshotButton.setOnClickListener(this);

        mPlayConfigView.setOnTouchListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mVideoList.setLayoutManager(layoutManager);
        mVideoList.setHasFixedSize(true);
        mGestureDetector = new GestureDetector(new GestureControllerListener(getActivity()));
        // Fills the list straight from whatever is cached, so something shows before, or without,
        // any network refresh.
        getparse();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitChanged();
        } else {
            onLandscapeChanged();
        }
    }

    private void onPortraitChanged() {
    }

    private void onLandscapeChanged() {
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_btn:
                break;
            case R.id.more_image_btn:
                break;
            case R.id.screen_short_image:
        }
    }



    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController mediaController) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.play_config_view:
                return true;
        }
        return false;
    }
    BitmapUtils bitmapUtils;
    /**
     * Fetches the live channel data by POST from the stored video host. Success and failure both
     * end in getparse, so the list always reflects the cache, fresh or old. The getActivity checks
     * skip the work when the fragment has been detached before the callback arrives.
     */
    public void request() {
        final HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, SharedUtils.getVideoIP(getActivity()) + Myurl.zhibo, new RequestCallBack<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println(current + "/" + total);
            }
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if(getActivity()!=null) {
                    getparse();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if(getActivity()!=null) {
                    SharedPreferences userinfo = getActivity().getSharedPreferences(
                            "user", Context.MODE_PRIVATE);
                    String value=userinfo.getString("zhibo_all","");
                    MyLog.i("直播刷新:" + arg0.result);

                    // 数据有变化时才写回缓存
                    if(!value.equals(arg0.result)){
                        SharedPreferences.Editor editor = userinfo.edit();
                        editor.putString("zhibo_all", arg0.result);
                        editor.commit();
                    }
                    getparse();
                }
            }
        });
    }

    /**
     * Rebuilds the adapter from the cached JSON. With the all-videos setting "1", position n shows
     * category n. Otherwise position 0 shows every channel and position n shows category n-1. For
     * example, with categories of 2 and 3 channels, position 0 lists 5 items and position 2 lists
     * the second category's 3. An empty parse result leaves the current adapter untouched, and a
     * JSONException is swallowed with the same effect.
     */
    public void getparse() {
        SharedPreferences userinfo = getActivity().getSharedPreferences(
                "user", Context.MODE_PRIVATE);
        String value=userinfo.getString("zhibo_all","");
        MyLog.i("直播数据："+value);

        try {
            arrayList_dianshiju = MyParse.Parser_zhibo(value);
            if (arrayList_dianshiju.size() != 0) {
                if(SharedUtils.getIsvideoAll(getActivity()).equals("1")){
                    mMovieListAdapter = new NewZhiboQNListAdapter(arrayList_dianshiju.get(myposition).getChannelList());
                    mMovieListAdapter.setOnFullScreenListener(this);
                    mVideoList.setAdapter(mMovieListAdapter);
                }else{
                    if(myposition==0){
                        // 第0页为“全部”，汇总所有频道
                        getmListall=new ArrayList<>();
                        for(int i=0;i<arrayList_dianshiju.size();i++){
                            for(int j=0;j<arrayList_dianshiju.get(i).getChannelList().size();j++){
                                // Each channel is copied field by field into a new Liveiteminfo,
                                // so the combined list holds its own objects rather than the
                                // parsed ones.
                                Liveiteminfo liveiteminfo=new Liveiteminfo();
                                liveiteminfo.setChaId(arrayList_dianshiju.get(i).getChannelList().get(j).getChaId());
                                liveiteminfo.setDescription(arrayList_dianshiju.get(i).getChannelList().get(j).getDescription());
                                liveiteminfo.setItemVo(arrayList_dianshiju.get(i).getChannelList().get(j).getItemVo());
                                liveiteminfo.setName(arrayList_dianshiju.get(i).getChannelList().get(j).getName());
                                liveiteminfo.setPath(arrayList_dianshiju.get(i).getChannelList().get(j).getPath());
                                liveiteminfo.setUrl(arrayList_dianshiju.get(i).getChannelList().get(j).getUrl());

                                getmListall.add(liveiteminfo);
                            }

                        }
                        mMovieListAdapter = new NewZhiboQNListAdapter(getmListall);
                    }else{
                        mMovieListAdapter = new NewZhiboQNListAdapter(arrayList_dianshiju.get(myposition-1).getChannelList());
                    }


                    mMovieListAdapter.setOnFullScreenListener(this);
                    mVideoList.setAdapter(mMovieListAdapter);
                }
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("收到回调" + resultCode);
        // Result code 1002 starts the share-points flow, and only when a user id is stored; type 1
        // tells GetAppToken to go on to request_score.
        if (resultCode == 1002) {
            String shareType = data.getStringExtra("shareType");
            String shareURL = data.getStringExtra("shareURL");
            SharedPreferences userinfo = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            String userID = userinfo.getString("id", "");
            if(!TextUtils.isEmpty(userID)){
                String areaId=Myurl.Area_id;
                GetAppToken(1);
            }
        }
    }

    /**
     * Posts a points request. Each value except the token is Base64-encoded: the action type, the
     * user id, the area id, the app version name, and the area id again in a second slot.
     */
    public void request_score(String token, String userid, final String actionType) {
        HttpUtils hu = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("vsInData0", Base64Util.getBase64(actionType));
        params.addBodyParameter("vsInData1", Base64Util.getBase64(userid));
        params.addBodyParameter("vsInData2", Base64Util.getBase64(Myurl.Area_id));
        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(getActivity())));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
        hu.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=100", params, new RequestCallBack<String>() {
            private SharedPreferences userinfo;
            private SharedPreferences.Editor editor;
            private UpdateInfo get_score;

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getActivity() == null) {
                    return;
                }
                userinfo = getActivity().getSharedPreferences(
                        "user", Context.MODE_PRIVATE);
                editor = userinfo.edit();
                MyLog.i("arg0.result:" + arg0.result);
                try {
                    get_score = MyParse.Parser_version(arg0.result);
                    // A result of "0" counts as success: the decoded first output is stored as
                    // "score" and the decoded second as "get_score".
                    if (get_score.getVnResult().equals("0")) {
                        editor.putString("score",
                                Base64Util.getFromBase64(get_score
                                        .getVsOutData0()));
                        editor.putString("get_score",
                                Base64Util.getFromBase64(get_score
                                        .getVsOutData1()));
                        editor.apply();
                        try {
                            // The popup appears only when the decoded points value parses to a
                            // positive integer. A non-numeric value throws, is caught just below
                            // and logged, and the stored values are kept.
                            if (Integer.parseInt(Base64Util.getFromBase64(get_score.getVsOutData1())) > 0) {
                                if (getActivity() != null) {
                                    show_score.showPopWindows(
                                            getActivity(), rootView,
                                            Base64Util.getFromBase64(get_score.getVsOutData1()), false);
                                }
                            }
                        } catch (Exception e) {
                            MyLog.i("展示积分获取异常");
                        }

                    }
                } catch (JSONException e) {
                    MyLog.i("分享获取积分成功解析异常");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }
    /**
     * Fetches an app token by GET and, for typeNum 1, forwards it to request_score with action
     * type "3". A missing data object, a null token or an empty token ends the chain with nothing
     * sent.
     */
    public void GetAppToken(final int typeNum) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MyLog.i("获取token失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                String result=arg0.result;

                MyLog.i("获取token成功");
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String returnCode = "";
                    String returnMsg = "";
                    JSONObject data = null;
                    // Each field is read only if present and not JSON null, so missing keys fall
                    // back to empty values instead of throwing.
                    if(!jsonObject.isNull("returnCode")){
                        returnCode=jsonObject.getString("returnCode");
                    }
                    if(!jsonObject.isNull("returnMsg")){
                        returnMsg=jsonObject.getString("returnMsg");
                    }
                    if(!jsonObject.isNull("data")){
                        data = jsonObject.getJSONObject("data");
                    }
                    String token,userId;
                    if(data!=null){
                        if(data.isNull("token")){
                            token="";
                        }else {
                            token=data.getString("token");
                        }
                        if(!data.isNull("userId")){
                            userId=data.getString("userId");
                        }
                        if(!TextUtils.isEmpty(token)){
                            // The raw token is transformed with the area id before use;
                            // request_score receives this derived token, not the raw one.
                            String newToken=Base64Util.Base64toGetToken(token, Myurl.Area_id);
                            if(typeNum==1){
                                request_score(newToken,SharedUtils.getUserId(getActivity()),"3");
                            }else if(typeNum==2){
                            }
                        }
                    }
                } catch (JSONException e) {
                    MyLog.i("获取token失败");
                }
            }
        });
    }

}
