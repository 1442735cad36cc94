package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.SendCustomActivity;
import com.valmelia.school.SchoolTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogFragmentTest {

	@Test
	public void addsTheLinkWithThePageTitleToTheNotice() throws Exception {
		String server = SchoolTesting.start();
		SendCustomActivity activity = Robolectric.buildActivity(SendCustomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SendCustomActivity.class)).setup().get();
		activity.findViewById(R.id.tv_weburl).performClick();
		SchoolTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText link = dialog.findViewById(R.id.edit_content_et);

		link.setText("ftp://files");
		dialog.findViewById(R.id.tv_add).performClick();
		assertEquals("链接不符合规范,请重新输入", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());

		link.setText(server + "/news/detail.html?uniqueID=n1001");
		dialog.findViewById(R.id.tv_add).performClick();
		TextView title = activity.findViewById(R.id.tv_urlname);
		SchoolTesting.waitFor(() -> title.getText().length() > 0);
		assertEquals("城区新建三座口袋公园", title.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_url).getVisibility());
	}
}
