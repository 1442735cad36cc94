package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelia.bean.LocalPayInfo;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.LocalArea;

@RunWith(RobolectricTestRunner.class)
public class LocalPayMainActivityTest {

	/** the screens as the pay platform's registered client app has them (its keys in R.string.local_one..fou, read once the layout is up) */
	public static class KeyedMain extends LocalPayMainActivity {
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

	public static class KeyedPay extends LocalPayPayActivity {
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

	public static class KeyedList extends LocalPayDetailsListActivity {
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
	public void bindsTheWalletThenPaysAScannedShopAndListsTheBill() throws Exception {
		LocalTesting.start();
		// JumpInterfaceUtil "callapp:localPay" hands on the logged-in user (张三, with a pay account not yet bound)
		Intent intent = new Intent().putExtra("id", "1001").putExtra("name", "张三")
				.putExtra("psw", "e99a18c428cb38d5f260853678922e03").putExtra("phone", "13800000001").putExtra("img", "");
		KeyedMain main = Robolectric.buildActivity(KeyedMain.class, intent).setup().get();
		View panel = main.findViewById(R.id.layout_local_pay_reg);
		LocalTesting.waitFor(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("您还未进行绑定，请先绑定", ((TextView) main.findViewById(R.id.reg_notice_str)).getText().toString());
		main.findViewById(R.id.local_pay_regist).performClick();
		assertEquals("请输入6位数验证码", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.timebutton_pay).performClick();
		LocalTesting.waitFor(() -> LocalArea.paySmsCode("13800000001") != null);
		((EditText) main.findViewById(R.id.edit_code_reg)).setText(LocalArea.paySmsCode("13800000001"));
		((EditText) main.findViewById(R.id.edit_psw_reg)).setText("654321");
		main.findViewById(R.id.local_pay_regist).performClick();
		TextView money = (TextView) main.findViewById(R.id.num_money);
		LocalTesting.waitFor(() -> money.getText().toString().equals("200.00"));
		assertEquals("200.00", money.getText().toString());

		// the scanner answers with the shop's code
		main.findViewById(R.id.local_pay_scan).performClick();
		LocalTesting.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(main).receiveResult(scan, 1001, new Intent().putExtra("result", "localPay:SHOP-WJXG-01"));
		LocalTesting.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent payIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("望京小馆", payIntent.getStringExtra("shopName"));

		KeyedPay pay = Robolectric.buildActivity(KeyedPay.class, payIntent).setup().get();
		((EditText) pay.findViewById(R.id.edit_num)).setText("300");
		pay.findViewById(R.id.pay_sure).performClick();
		assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.edit_num)).setText("35.5");
		((EditText) pay.findViewById(R.id.edit_remark)).setText("午饭");
		pay.findViewById(R.id.pay_sure).performClick();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.local_pay_grid_layout).getVisibility());
		GridLayout keys = (GridLayout) ((ViewGroup) pay.findViewById(R.id.local_passwordView)).getChildAt(2);
		for (char digit : "654321".toCharArray()) {
			keys.getChildAt(digit == '0' ? 10 : digit - '1').performClick();
		}
		TextView result = (TextView) pay.findViewById(R.id.secult_str);
		LocalTesting.waitFor(() -> result.getText().length() > 0);
		assertEquals("付款成功", result.getText().toString());

		// back on the wallet the balance is fetched again, and the bill lists the payment
		pay.findViewById(R.id.comple).performClick();
		shadowOf(main).receiveResult(payIntent, 1002, null);
		LocalTesting.waitFor(() -> money.getText().toString().equals("164.50"));
		assertEquals("164.50", money.getText().toString());
		main.findViewById(R.id.local_pay_list).performClick();
		KeyedList bills = Robolectric.buildActivity(KeyedList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) bills.findViewById(R.id.list);
		LocalTesting.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		LocalPayInfo paid = (LocalPayInfo) list.getAdapter().getItem(0);
		assertEquals("望京小馆", paid.getShopName());
		assertEquals("-35.50", paid.getUserMoney());
		assertEquals("午饭", paid.getRemark());
	}
}
