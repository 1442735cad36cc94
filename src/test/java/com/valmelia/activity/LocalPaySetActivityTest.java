package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.LocalArea;

@RunWith(RobolectricTestRunner.class)
public class LocalPaySetActivityTest {

	/** the screen as the pay platform's registered client app has it (its keys in R.string.local_one..fou, read once the layout is up) */
	public static class Keyed extends LocalPaySetActivity {
		private Resources keyed;

		@Override
		public void setContentView(int layout) {
			super.setContentView(layout);
			keyed = LocalTesting.withPayKeys(super.getResources());
		}

		@Override
		public Resources getResources() {
			return keyed != null ? keyed : super.getResources();
		}
	}

	@Test
	public void changesThePayPasswordWithTheSmsCode() throws Exception {
		LocalTesting.start();
		// LocalPayMainActivity's "设置" hands on the logged-in user (李四, whose pay account is bound)
		Intent intent = new Intent().putExtra("id", "1002").putExtra("name", "李四")
				.putExtra("psw", "e99a18c428cb38d5f260853678922e03").putExtra("phone", "13900000002").putExtra("img", "");
		Keyed activity = Robolectric.buildActivity(Keyed.class, intent).setup().get();
		View panel = activity.findViewById(R.id.layout_local_pay_reg);
		activity.findViewById(R.id.channge_pay_psw_layout).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		activity.findViewById(R.id.local_pay_regist).performClick();
		assertEquals("请输入6位数验证码", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.timebutton_pay).performClick();
		LocalTesting.waitFor(() -> LocalArea.paySmsCode("13900000002") != null);
		((EditText) activity.findViewById(R.id.edit_code_reg)).setText(LocalArea.paySmsCode("13900000002"));
		((EditText) activity.findViewById(R.id.edit_psw_reg)).setText("222222");
		activity.findViewById(R.id.local_pay_regist).performClick();
		LocalTesting.waitFor(() -> "支付密码已修改".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("支付密码已修改", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, panel.getVisibility());
	}
}
