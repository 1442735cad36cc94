package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valmelia.adapter.NeasShopAdpter;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

/**
 * 附近商户搜索：按名称搜索周边 5 公里内的商户，点击进入商户详情
 */
public class MoreNearShopSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
	private EditText mEditContent;
	private TextView mNoData;
	private ListView mListView;
	private PoiSearch.Query query;
	private LatLonPoint lp;
	private ArrayList<NearShopInfo> mArrayList = new ArrayList<NearShopInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop_search);
		int color = ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(this));
		findViewById(R.id.layout_main_bg).setBackgroundColor(color);
		findViewById(R.id.layout_maintitle_bg).setBackgroundColor(color);
		((TextView) findViewById(R.id.title)).setText("搜索商户");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		lp = new LatLonPoint(Double.parseDouble(preferences.getString("y", "39.993743")),
				Double.parseDouble(preferences.getString("x", "116.472995")));

		mEditContent = (EditText) findViewById(R.id.mEditContent);
		mNoData = (TextView) findViewById(R.id.nonewstext);
		mListView = (ListView) findViewById(R.id.mListView_search);
		findViewById(R.id.mImgSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(MoreNearShopSearchActivity.this, MoreNearShop_detail_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("array", mArrayList.get(position));
				it.putExtras(bundle);
				startActivity(it);
			}
		});
	}

	private void search() {
		String content = mEditContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入商户名称", Toast.LENGTH_SHORT).show();
			return;
		}
		query = new PoiSearch.Query(content, "", "");
		query.setPageSize(20);
		query.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000));
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getQuery() != query) {
			Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
			return;
		}
		mArrayList = new ArrayList<NearShopInfo>();
		for (PoiItem item : result.getPois()) {
			NearShopInfo info = new NearShopInfo();
			info.setTitle(item.getTitle());
			info.setDistance("" + item.getDistance());
			info.setPicture("");
			info.setUrl("");
			info.setAdd(item.getBusinessArea());
			info.setSnippet(item.getSnippet());
			info.setTel(item.getTel());
			info.setDirection(item.getDirection());
			info.setLatLonPoint("" + item.getLatLonPoint());
			mArrayList.add(info);
		}
		mNoData.setVisibility(mArrayList.isEmpty() ? View.VISIBLE : View.GONE);
		mListView.setAdapter(new NeasShopAdpter(mArrayList, this));
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}
}
