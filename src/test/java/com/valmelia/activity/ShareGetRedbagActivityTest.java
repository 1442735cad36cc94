package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareGetRedbagActivityTest {

	private static ShareGetRedbagActivity open(String num, String msg, String flag) {
		// as WebActivity(_SF) opens it on the answer of getRed
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGetRedbagActivity.class)
				.putExtra("RedbagNum", num).putExtra("responseMsg", msg).putExtra("flag", flag);
		return Robolectric.buildActivity(ShareGetRedbagActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheRedPacketOrWhyThereIsNone() {
		ShareGetRedbagActivity won = open("1.25", "", "0");
		assertEquals("1.25", ((TextView) won.findViewById(R.id.share_redbag_num)).getText().toString());
		won.findViewById(R.id.share_redbag_toshare).performClick();
		assertEquals(1003, shadowOf(won).getResultCode());
		assertEquals("0", shadowOf(won).getResultIntent().getStringExtra("isToShare"));

		// the server refused: its message shows instead of the sum
		ShareGetRedbagActivity refused = open("", "今日红包已领完", "1");
		assertEquals(View.GONE, refused.findViewById(R.id.share_redbag_num).getVisibility());
		assertEquals("今日红包已领完", ((TextView) refused.findViewById(R.id.textView_message)).getText().toString());
		refused.findViewById(R.id.share_redbag_close).performClick();
		assertEquals("1", shadowOf(refused).getResultIntent().getStringExtra("isToShare"));
	}
}
