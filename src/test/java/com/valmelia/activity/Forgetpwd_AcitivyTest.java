package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountArea;

@RunWith(RobolectricTestRunner.class)
public class Forgetpwd_AcitivyTest {

	@Test
	public void setsANewPasswordWithTheSmsCode() throws Exception {
		AccountTesting.start();
		// LoginActivity's 忘记密码 starts it with a plain intent
		Forgetpwd_Acitivy activity = Robolectric.buildActivity(Forgetpwd_Acitivy.class, new Intent()).setup().get();
		AccountTesting.type(activity, R.id.edit_phone_num, "13800000003");
		activity.findViewById(R.id.rejest).performClick();
		assertEquals("请先获取验证码", AccountTesting.dialogMessage());

		activity.findViewById(R.id.approve_verify).performClick();
		AccountTesting.waitFor(() -> AccountArea.smsCode("13800000003") != null);
		AccountTesting.waitFor(() -> activity.findViewById(R.id.approve_verify).isEnabled() == false
				&& ((android.widget.TextView) activity.findViewById(R.id.approve_verify)).getText().toString().contains("秒"));
		AccountTesting.type(activity, R.id.edit_yanzhengma, AccountArea.smsCode("13800000003"));
		AccountTesting.type(activity, R.id.edit_password, "newpw1");
		AccountTesting.type(activity, R.id.edit_qr_password, "newpw1");
		activity.findViewById(R.id.rejest).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().startsWith("密码已重置"));

		assertEquals("密码已重置，请重新登录", AccountTesting.dialogMessage());
	}
}
