package com.valmelia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.util.localpay.OnPasswordInputFinish;

/**
 * 6 位支付密码输入框：上面是关闭按钮和 6 个密码格，下面是数字键盘（1-9、0、删除），输满 6 位时回调
 */
public class PasswordView extends LinearLayout {
	private static final int LENGTH = 6;
	private final StringBuilder password = new StringBuilder();
	private final TextView[] cells = new TextView[LENGTH];
	private final ImageView cancel;
	private OnPasswordInputFinish onFinish;

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		cancel = new ImageView(context);
		cancel.setImageResource(R.drawable.local_pay_err);
		cancel.setContentDescription("取消");
		addView(cancel, new LayoutParams(dp(32), dp(32)));

		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		for (int i = 0; i < LENGTH; i++) {
			cells[i] = new TextView(context);
			cells[i].setGravity(Gravity.CENTER);
			cells[i].setTextColor(Color.BLACK);
			cells[i].setTextSize(20);
			cells[i].setBackgroundColor(0xFFEEEEEE);
			LayoutParams lp = new LayoutParams(dp(40), dp(40));
			lp.setMargins(dp(2), dp(8), dp(2), dp(8));
			row.addView(cells[i], lp);
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		GridLayout keys = new GridLayout(context);
		keys.setColumnCount(3);
		String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
		for (final String label : labels) {
			TextView key = new TextView(context);
			key.setText(label);
			key.setGravity(Gravity.CENTER);
			key.setTextColor(Color.BLACK);
			key.setTextSize(20);
			key.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					press(label);
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
					GridLayout.spec(GridLayout.UNDEFINED, 1f));
			lp.height = dp(48);
			keys.addView(key, lp);
		}
		addView(keys, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private void press(String label) {
		if ("删除".equals(label)) {
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
			}
		} else if (!label.isEmpty() && password.length() < LENGTH) {
			password.append(label);
		}
		for (int i = 0; i < LENGTH; i++) {
			cells[i].setText(i < password.length() ? "●" : "");
		}
		if (!label.isEmpty() && !"删除".equals(label) && password.length() == LENGTH && onFinish != null) {
			onFinish.inputFinish();
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setOnFinishInput(OnPasswordInputFinish onFinish) {
		this.onFinish = onFinish;
	}

	/** 输入的密码 */
	public String getStrPassword() {
		return password.toString();
	}

	/** 关闭按钮 */
	public ImageView getCancelImageView() {
		return cancel;
	}

	/** 清空输入 */
	public void SetPswEmpty() {
		password.setLength(0);
		for (TextView cell : cells) {
			cell.setText("");
		}
	}
}
