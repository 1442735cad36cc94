package com.valmelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmelia.activity.MainActivity;
import com.valmelia.activity.StartTesting;
import com.valmelia.bean.MainInfo;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class New_First_FragmentTest {

	/** the discover entry names a column the server doesn't know: it answers returnCode 1, the page shows its error block */
	@Test
	public void anUnknownColumnShowsTheErrorBlock() throws Exception {
		StartTesting.start();
		Intent intent = StartTesting.mainIntent();
		for (MainInfo info : (List<MainInfo>) intent.getSerializableExtra("array")) {
			if ("find".equals(info.getV3())) {
				info.setV3("nosuch");
			}
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		((LinearLayout) activity.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
		StartTesting.waitFor(() -> page(activity) != null && list(activity).getChildCount() > 0);
		assertEquals(1, list(activity).getChildCount());
		assertTrue(list(activity).getChildAt(0) instanceof RelativeLayout);
	}

	private static New_First_Fragment page(MainActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof New_First_Fragment && fragment.getView() != null) {
				return (New_First_Fragment) fragment;
			}
		}
		return null;
	}

	private static LinearLayout list(MainActivity activity) {
		return (LinearLayout) page(activity).getView().findViewById(R.id.ll_channel_list);
	}
}
