package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.valmelia.bean.scoreInfo;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class my_score_resourceAcitivtyTest {

	@Test
	public void listsThePointsHistoryAndRefreshesTheScore() throws Exception {
		AccountTesting.start();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1003").putString("score", "0").commit();
		// JumpInterfaceUtil's "callapp:integral" starts it with a plain intent
		my_score_resourceAcitivty activity = Robolectric.buildActivity(my_score_resourceAcitivty.class, new Intent()).setup().get();
		ListView list = activity.findViewById(R.id.list);
		AccountTesting.waitFor(() -> list.getAdapter() != null
				&& "30".equals(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("score", "")));

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("20", ((scoreInfo) list.getAdapter().getItem(0)).getAddnum());
		assertEquals("30", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("score", ""));
	}
}
