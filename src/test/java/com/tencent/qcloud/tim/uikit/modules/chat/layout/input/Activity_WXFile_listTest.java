package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.valmelia.school.SchoolTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Activity_WXFile_listTest {

	@Test
	public void listsTheDownloadedDocumentsNewestFirstAndHandsOnTheChosen() throws Exception {
		SchoolTesting.start();
		File dir = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download/class");
		dir.mkdirs();
		File plan = new File(dir, "plan.pdf");
		File notes = new File(dir.getParentFile(), "notes.txt");
		Files.write(plan.toPath(), new byte[2048]);
		Files.write(notes.toPath(), "作业".getBytes("UTF-8"));
		Files.write(new File(dir, "photo.jpg").toPath(), new byte[10]);
		plan.setLastModified(2_000_000_000_000L);
		notes.setLastModified(1_000_000_000_000L);
		String[] picked = {null};
		// SendCustomActivity starts it with a plain intent and sets the callback
		Activity_WXFile_list activity = Robolectric.buildActivity(Activity_WXFile_list.class,
				new Intent(RuntimeEnvironment.getApplication(), Activity_WXFile_list.class)).setup().get();
		Activity_WXFile_list.mCallBack = new IUIKitCallBack() {
			@Override
			public void onSuccess(Object data) {
				picked[0] = data.toString();
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
			}
		};
		RecyclerView files = activity.findViewById(R.id.myRecycle);
		SchoolTesting.waitFor(() -> files.getChildCount() == 2);
		assertEquals("plan.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.tv_class_name)).getText().toString());
		assertEquals("2.00KB", ((TextView) files.getChildAt(0).findViewById(R.id.text_size)).getText().toString());

		activity.findViewById(R.id.tv_send).performClick();
		assertEquals("您还没有选择文档", ShadowToast.getTextOfLatestToast());
		files.getChildAt(1).findViewById(R.id.iv_chass_is_choose).performClick();
		activity.findViewById(R.id.tv_send).performClick();
		assertEquals(notes.getPath(), picked[0]);
		assertTrue(activity.isFinishing());
	}
}
