/*
 * Shows the live-stream screen. It fetches the category list by POST and caches the raw response
 * in the "user" preferences; if the request fails, it falls back to the cached copy. Either path
 * parses into the static arr. An empty or unparsable result shows the error image, which retries
 * the request when tapped. A non-empty list triggers init, which replaces the placeholder content
 * with a tab strip and ViewPager. MyPagerAdapter builds one title per category, plus a leading
 * "All" tab unless the video-all setting is "1".
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.LiveInfo;
import com.valmelia.chiping.R;
import com.valmelia.fragment.CategoryTabStrip;
import com.valmelia.fragment.Zhibo_item_Fragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Zhibo_Activity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Parsed live categories, held by the class rather than by one activity instance. Each
	 * successful parse in request replaces it, and init and MyPagerAdapter read it, so it must be
	 * non-null before init runs.
	 */
	public static ArrayList<LiveInfo> arr;
	private ImageView searchMoveid;
	private ImageView back ;
	private TextView title;

	LayoutInflater inflater;
	private CategoryTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;

	/**
	 * Tab titles in page order. MyPagerAdapter appends to it in its constructor, and getCount
	 * returns its size, so its size is the page count.
	 */
	private List<String> catalogs = new ArrayList<String>();
	Context context;

	
	
	LinearLayout line_main;
	RelativeLayout rela_main,pro;
	private ImageView  img_error;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On KitKat and later the bars are made translucent. The Lollipop branch below clears
		// those flags again and instead draws a fully transparent status bar behind a layout that
		// extends under it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.pro_null);
		//修改背景色
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		if(main_bg != null && mainTitle_bg != null){
			String mainColor = SharedUtils.GetMainColor(Zhibo_Activity.this);
			int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
			main_bg.setBackgroundColor(color);
			mainTitle_bg.setBackgroundColor(color);
		}
		
		
		line_main = (LinearLayout) findViewById(R.id.line_main);
		rela_main = (RelativeLayout) findViewById(R.id.rela_main);
		inflater = LayoutInflater.from(this);
		context = Zhibo_Activity.this;
		img_error = (ImageView) findViewById(R.id.img_error);
		img_error.setOnClickListener(this);
		
		pro =	 (RelativeLayout) findViewById(R.id.public_pro_relative);
		
		back		 	= (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title 	 	= (TextView) findViewById(com.daasuu.ei.R.id.title);
		title.setText("直播");
		pro.setVisibility(View.VISIBLE);

		//---------添加搜索---------
		searchMoveid = (ImageView) findViewById(R.id.map_image);
		searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
		searchMoveid.setVisibility(View.GONE);
		searchMoveid.setOnClickListener(this);
		
		request();
	}
	
	
	
	/**
	 * Posts to the live endpoint on the video host stored by SharedUtils. Each outcome ends in one
	 * of two states: the error image with the loading indicator hidden, or init with the error
	 * image hidden.
	 */
	public void request(){//直播请求
		HttpUtils http = new HttpUtils();
            HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
        	http.send(post, SharedUtils.getVideoIP(this)+Myurl.zhibo,  
                    new RequestCallBack<String>() {
                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            System.out.println(current + "/" + total);
                        }

                        @Override
                        public void onStart() {
                    
                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                        	// 请求失败时使用缓存的直播数据
                        	if(context!=null){
	        					// On network failure, the last body that onSuccess saved under
	        					// "zhibo_all" is reused. With no cache, the default "" goes
	        					// straight to the error branch.
	        					SharedPreferences sp= getSharedPreferences("user", Context.MODE_PRIVATE); 
	                        	String result=sp.getString("zhibo_all", "");
            					try {
            			
									// A body must be longer than 5 characters to be parsed; a
									// 2-character body such as "[]" shows the error image without
									// parsing.
									if (!result.equals("")&&result.length()>5) {
										arr = MyParse.Parser_zhibo(result);
										
										if(arr==null||arr.size()==0){
											img_error.setVisibility(View.VISIBLE);
											pro.setVisibility(View.GONE);

										}else{
											img_error.setVisibility(View.GONE);
											init();
										}
						                
									}else{
										img_error.setVisibility(View.VISIBLE);
										pro.setVisibility(View.GONE);

									}
									
								} catch (JSONException e) {
									e.printStackTrace();
									img_error.setVisibility(View.VISIBLE);
									pro.setVisibility(View.GONE);
								}
                        	}
									

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {

                        	try {
                        		if(context!=null){
        							SharedPreferences sp= getSharedPreferences("user", Context.MODE_PRIVATE); 
        							SharedPreferences.Editor editor = sp.edit();
        		                	String result=sp.getString("zhibo_all", "");
        							MyLog.i("获取直播数据成功："+arg0.result);
        							// The raw body is stored whenever it differs from the cached
        							// copy, even when it is too short or later fails to parse, so
        							// the cache tracks the latest response.
        							if(!result.equals(arg0.result)){
        								editor.putString("zhibo_all", arg0.result);
        								editor.commit();
        							}
        							if (!arg0.result.equals("")&&arg0.result.length()>5) {
        								arr = MyParse.Parser_zhibo(arg0.result);
                                     
        								if(arr==null||arr.size()==0){
        									img_error.setVisibility(View.VISIBLE);
        									pro.setVisibility(View.GONE);
        								}else{
        									img_error.setVisibility(View.GONE);
        									init();
        								}
        								
        							}else{
        								img_error.setVisibility(View.VISIBLE);
        								pro.setVisibility(View.GONE);
        							}
                        		}
							} catch (JSONException e) {
								
								e.printStackTrace();
								img_error.setVisibility(View.VISIBLE);
								pro.setVisibility(View.GONE);
							}
                        	
                        }
                    });
	}
	

	
	

	public void init(){
		line_main.setVisibility(View.GONE);
		View view = inflater.inflate(R.layout.activity_main_fragemnt, null);//实例化一个布局文件
		rela_main.addView(view);
		
		
		//修改背景色
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = view.findViewById(R.id.layout_maintitle_bg);
		if(main_bg != null && mainTitle_bg != null){
			String mainColor = SharedUtils.GetMainColor(Zhibo_Activity.this);
			int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
			main_bg.setBackgroundColor(color);
			mainTitle_bg.setBackgroundColor(color);
		}
		
		tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// An offscreen limit of arr.size() keeps every page alive. For example, 3 categories plus
		// the All tab make 4 pages, and a limit of 3 on each side covers all of them from any
		// position.
		pager.setOffscreenPageLimit(arr.size());
		tabs.setViewPager(pager);
		
		// back, title and the search icon are bound again inside the inflated view, because its
		// title bar is a separate set of views from the one bound in onCreate and needs its own
		// text and listeners.
		back		 	= (ImageView) view.findViewById(R.id.back);
		back.setOnClickListener(this);
		title 	 	= (TextView) view.findViewById(com.daasuu.ei.R.id.title);
		title.setText("直播");
		
		//---------添加搜索---------
		searchMoveid = (ImageView) view.findViewById(R.id.map_image);
		searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
		searchMoveid.setVisibility(View.GONE);
		searchMoveid.setOnClickListener(this);
	}
	
	
	
	
	/**
	 * Pages map one-to-one to catalogs. When the All tab is present, position 0 is All and
	 * position i shows the name of arr[i-1]; otherwise position i shows the name of arr[i].
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			// All is added first unless the video-all setting equals "1". Category names follow in
			// arr order, and a null name becomes the text "null" through string concatenation.
			if(!SharedUtils.getIsvideoAll(Zhibo_Activity.this).equals("1")){
				catalogs.add("全部");
			}
			if(arr!=null){
				for (int i = 0; i <arr.size(); i++) {
					catalogs.add(""+arr.get(i).getName());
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
			
			return Zhibo_item_Fragment.newInstance(position);
		}
	}
	
	
	
	/** 设置后按钮监听  */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of the back key closes the screen, so held repeats are ignored.
		// Returning false reports every key event, back included, as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;

	}



	public static final int JUMPGUIDE = 0;
	



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.img_error:
			request();
			break;
		case R.id.map_image:
			Toast.makeText(Zhibo_Activity.this, "搜索接口", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each visit is reported as a start event here and matched by an end event in onPause,
		// both under the live-video page id and title.
		PageEvent public_page_event = Monitor.GetPublicPageEvent(PageEventIds.LIVEVIDEO.GetEventTitle(), null, null);
		PageEvent private_page_event = Monitor.GetPrivatePageEvent(PageEventIds.LIVEVIDEO.GetEventTitle(), null, null, null,null);	
		Monitor.PageEvent(Zhibo_Activity.this, "start", PageEventIds.LIVEVIDEO.GetEventId(), public_page_event, private_page_event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PageEvent public_page_event = Monitor.GetPublicPageEvent(PageEventIds.LIVEVIDEO.GetEventTitle(), null, null);
		PageEvent private_page_event = Monitor.GetPrivatePageEvent(PageEventIds.LIVEVIDEO.GetEventTitle(), null, null, null,null);	
		Monitor.PageEvent(Zhibo_Activity.this, "end", PageEventIds.LIVEVIDEO.GetEventId(), public_page_event, private_page_event);
		
	}






}
