package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.valmelia.chiping.R;
import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Save_ActivityTest {

	@Test
	public void listsOpensAndSwipeDeletesFavourites() throws Exception {
		AccountTesting.start();
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.add(new ArrayList<>(Arrays.asList(new Person("旧闻", "摘要一", "http://h/n?id=1", "u1", ""),
				new Person("新闻", "摘要二", "http://h/n?id=2", "u2", ""))));
		// JumpInterfaceUtil's "callapp:app_collect" starts it with a plain intent
		Save_Activity activity = Robolectric.buildActivity(Save_Activity.class, new Intent()).setup().visible().get();
		ListView list = activity.findViewById(R.id.list);
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://h/n?id=2&uniqueID=u2", web.getStringExtra("url"));

		db.delete("u2"); // removed meanwhile elsewhere: the screen reports the failed delete and keeps the row
		swipeLeftAndDelete(list, 0);
		assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());

		swipeLeftAndDelete(list, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, db.query().size());
	}

	private static void swipeLeftAndDelete(ListView list, int position) {
		ShadowLooper.idleMainLooper();
		float y = list.getChildAt(position).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
	}
}
