/*
 * Shows a live TV channel screen: a placeholder layout with a progress indicator appears first,
 * and request fetches the channel list from the video server. On success the raw response is
 * cached in the "user" preferences under zhibo_all; on failure that cached copy is parsed instead.
 * A non-empty parsed list, kept in the static arr, triggers init, which inflates the tabbed pager
 * into rela_main. An empty or unparsable result shows the error image, which retries request when
 * tapped. Tab titles and page count come from arr, so arr is set before MyPagerAdapter is built.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.LiveInfo;
import com.valmelia.chiping.R;
import com.valmelia.fragment.CategoryTabStrip;
import com.valmelia.fragment.NewZhiBoQNVideoFragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewZhiBoQNActivity extends FragmentActivity implements View.OnClickListener {



	private CategoryTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private List<String> catalogs = new ArrayList<String>();
	/**
	 * Static, so it outlives this activity; replaced each time a parse runs.
	 */
	public static ArrayList<LiveInfo> arr;
	public static final int JUMPGUIDE = 0;
	private ImageView img_error;
	private ImageView back;
	private TextView title;
	LayoutInflater inflater;
	Context context;
	LinearLayout line_main;
	RelativeLayout rela_main,pro;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Translucent status and navigation bar flags exist from KitKat on, so they are only added
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.pro_null);
		line_main = (LinearLayout) findViewById(R.id.line_main);
		rela_main = (RelativeLayout)findViewById(R.id.rela_main);
		inflater= LayoutInflater.from(this);
		context = this;
		img_error = (ImageView) findViewById(R.id.img_error);
		img_error.setOnClickListener(this);
		pro = (RelativeLayout)findViewById(R.id.public_pro_relative);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title.setText("电视直播");
		// The progress view shows until a result arrives; each error branch hides it again.
		pro.setVisibility(View.VISIBLE);
		request();
	}
	
	public void request(){
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, SharedUtils.getVideoIP(NewZhiBoQNActivity.this) + Myurl.zhibo, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				System.out.println(current + "/" + total);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error,String msg) {
				// Falls back to the last response cached by onSuccess; a cache of 5 characters or
				// fewer counts as having no channels.
				if(context != null){
					SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
					String zhibo_all = preferences.getString("zhibo_all", "");
					try {
						if(!zhibo_all.equals("") && zhibo_all.length() > 5){
							arr = MyParse.Parser_zhibo(zhibo_all);
							if(arr == null || arr.size() == 0){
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
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					if(context != null){
						SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						String zhibo_all = preferences.getString("zhibo_all", "");
						MyLog.i("直播:" + responseInfo.result);
						
						// The cache is rewritten only when the response differs from it; commit
						// writes it synchronously.
						if(!zhibo_all.equals(responseInfo.result)){
							editor.putString("zhibo_all", responseInfo.result);
							editor.commit();
						}
						// Same threshold as the fallback: a response of up to 5 characters is
						// treated as having no channels.
						if(!responseInfo.result.equals("") && responseInfo.result.length() > 5){
							arr = MyParse.Parser_zhibo(responseInfo.result);
							if(arr == null || arr.size() == 0){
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
		// Hides the placeholder and adds the inflated pager layout to rela_main.
		line_main.setVisibility(View.GONE);
		View view = inflater.inflate(R.layout.activity_newzhibo, null); 
		rela_main.addView(view);
		tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Keeping arr.size() pages offscreen keeps nearly every page loaded; e.g. 4 channels plus
		// a 全部 tab make 5 pages, with 4 kept beside the current one, so all 5 stay loaded.
		pager.setOffscreenPageLimit(arr.size());
		tabs.setViewPager(pager);
		
		// The inflated layout carries its own back button and title, so both are bound again.
		back = (ImageView) view.findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) view.findViewById(com.daasuu.ei.R.id.title);
		title.setText("电视直播");

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity on its first press; returning false reports every key, back
        // included, as unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
		return false;
	}
	
	/**
	 * Fills the activity's catalogs list with tab titles: a 全部 tab first unless the getIsvideoAll
	 * setting is "1", then one title per channel name in arr.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			if(!SharedUtils.getIsvideoAll(NewZhiBoQNActivity.this).equals("1")){
				catalogs.add("全部");
			}
			if(arr != null){
				for(int i = 0; i < arr.size(); i++){
					catalogs.add(arr.get(i).getName() + "");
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
			// Fragments receive only the tab index; when the 全部 tab is present, channel i of arr
			// sits at position i+1.
			return NewZhiBoQNVideoFragment.newInstance(position);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		case R.id.img_error:
			// Tapping the error image retries the request.
			request();
			break;

		default:
			break;
		}
	}

}
