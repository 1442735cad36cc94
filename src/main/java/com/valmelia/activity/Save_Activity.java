/*
 * Shows the user's saved entries, read from DBManager, in a swipe-to-delete QQListView, with a
 * title bar tinted with the stored theme colour. query() loads the rows into the field persons and
 * hands that same List object to MyAdapter. Because of this, the click and delete handlers can
 * index persons by list position while the adapter edits the list. Tapping a row opens WebActivity
 * and records a count event. onResume and onPause send a matching start/end pair of page events.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.BitmapUtils;
import com.valmelia.chiping.R;
import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyStringUtils;
import com.valmelia.util.QQListView;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class Save_Activity extends BaseActivity{
	private QQListView listView;
	private DBManager mgr;
	private TextView tx_title;
	private ImageView back;
	private Context mContext=this;
	MyAdapter adapter;
	List<Person> persons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		
		//实现动态改变主题颜色
		View main_bg=this.findViewById(R.id.layout_main_bg);
		View mainTitle_bg=this.findViewById(R.id.layout_maintitle_bg);
		String mainColor=SharedUtils.GetMainColor(this);
		int mainColorInt=ColorStrToIntUtil.mainColorStr2Int(mainColor);
		main_bg.setBackgroundColor(mainColorInt);
		mainTitle_bg.setBackgroundColor(mainColorInt);
		
		listView=(QQListView) findViewById(R.id.list);
		mgr=new DBManager(this);
		tx_title=(TextView) findViewById(R.id.title);
		tx_title.setText("我的收藏");
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Save_Activity.this.finish();
			}
		});

		// Must run before any click can arrive, because both listeners read persons and adapter,
		// which are null until query() sets them.
		query();


		//点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it=new Intent(mContext,WebActivity.class);
				// The row's myid is appended to its stored url as one more query parameter, so an
				// entry with myid 5 gets "&uniqueID=5" added to the end of its url.
				it.putExtra("url", persons.get(position).url+"&uniqueID="+persons.get(position).myid);
				startActivity(it);
				// The event label is the entry title passed through getStringStartPart with 30,
				// and the same label is used for both the public and the private count event.
				CountEvent publicCountEvent=Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(persons.get(position).title,30), null, null);
				CountEvent privateCountEvent=Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(persons.get(position).title,30), null, null, null, null);
				Monitor.CountEvent(Save_Activity.this, CountEventIds.COLLECTLIST.GetEventId()+"", publicCountEvent, privateCountEvent);
			}
		});

		//删除事件
		listView.setDelButtonClickListener(new QQListView.DelButtonClickListener() {
			@Override
			public void clickHappend(int position) {
				// The database row is deleted first, and the row on screen is removed only if that
				// delete reports success. This keeps the list matching the table; on failure the
				// user sees a short failure toast instead.
				boolean b=mgr.delete(persons.get(position).myid);
				if(b){
					// This removes by object rather than by index, and from the list shared with
					// persons, so the next positions in both stay aligned.
					adapter.remove(adapter.getItem(position));
				}
				else
					Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void query() {
		// Replaces persons and builds a new adapter, so calling this again reloads the whole list
		// from the database.
		persons=mgr.query();
		adapter=new MyAdapter(persons,mContext);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageEvent publicPageEvent=Monitor.GetPublicPageEvent(PageEventIds.COLLECT.GetEventTitle(), null, null);
		PageEvent privatePageEvent=Monitor.GetPrivatePageEvent(PageEventIds.COLLECT.GetEventTitle(), null, null, null, null);
		// The "start" marker is sent here and "end" in onPause, so each visible period of this
		// screen is reported as one bracketed page view.
		Monitor.PageEvent(this, "start", PageEventIds.COLLECT.GetEventId(), publicPageEvent, privatePageEvent);
	}
	@Override
	protected void onPause(){
		super.onPause();
		PageEvent publicPageEvent=Monitor.GetPublicPageEvent(PageEventIds.COLLECT.GetEventTitle(), null, null);
		PageEvent privatePageEvent=Monitor.GetPrivatePageEvent(PageEventIds.COLLECT.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end", PageEventIds.COLLECT.GetEventId(), publicPageEvent, privatePageEvent);
	}


	/**
	 * Serves Person rows to the list and loads row images through xUtils BitmapUtils.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext;
		private List<Person> mList;
		private LayoutInflater mInflater;
		BitmapUtils bitmapUtils;
		public MyAdapter(List<Person> list,Context mContext) {
			super();
			this.mList = list;
			this.mInflater = LayoutInflater.from(mContext);
			this.bitmapUtils = new BitmapUtils(mContext);

		}


		@Override
		public int getCount() {
			// A null list is shown as zero rows instead of failing.
			return (mList != null ? mList.size() : 0);
		}

		public void remove(Object object) {
			mList.remove(object);
			// Tells the list to redraw after the shared list has shrunk.
			notifyDataSetChanged();
		}

		public List<Person> getmList() {
			return mList;
		}

		public void setmList(ArrayList<Person> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, not the database myid.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHdler hdler=null;
			// Only a new row view is inflated and has its views looked up; a recycled view reuses
			// the holder stored in its tag.
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.save_item, null);
				hdler=new ViewHdler();
				hdler.imageView=(ImageView) convertView.findViewById(R.id.img);
				hdler.title=(TextView) convertView.findViewById(R.id.title);
				hdler.content=(TextView) convertView.findViewById(R.id.content);
				convertView.setTag(hdler);
			}else {
				hdler=(ViewHdler) convertView.getTag();
			}

			hdler.title.setText(mList.get(position).title);
			hdler.content.setText(mList.get(position).content);
					// An empty image string shows the bundled mylogo drawable. Any other value is
					// passed to BitmapUtils to load into the row.
					if(mList.get(position).img.equals("")||mList.get(position).img.length()==0){
						hdler.imageView.setImageResource(R.drawable.mylogo);
					}else{
						bitmapUtils.display(hdler.imageView, mList.get(position).img);
					}
			return convertView;

		}

		public void addItem(Person d){
			// Appends to the shared list but does not call notifyDataSetChanged, unlike remove and
			// setmList.
			mList.add(d);
		}


		class ViewHdler{

			TextView title,content;
			ImageView imageView;
		}

	}


}
