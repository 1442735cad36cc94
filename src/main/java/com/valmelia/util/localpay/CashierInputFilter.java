package com.valmelia.util.localpay;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只收数字和一个小数点，小数点后最多两位，不以多个 0 开头
 */
public class CashierInputFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (result.isEmpty() || result.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?")) {
			return null;
		}
		return dest.subSequence(dstart, dend);
	}
}
