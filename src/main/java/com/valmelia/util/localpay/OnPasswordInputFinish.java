package com.valmelia.util.localpay;

/**
 * 支付密码输满 6 位时的回调
 */
public interface OnPasswordInputFinish {
	void inputFinish();
}
