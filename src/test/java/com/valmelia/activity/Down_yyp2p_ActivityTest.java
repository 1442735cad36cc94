package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.valmelia.add.common.activity.OtherFinals;
import com.valmelia.chiping.R;
import com.valmelia.service.DownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Down_yyp2p_ActivityTest {

	@Test
	public void downloadsTheP2pAppFromTheServer() throws Exception {
		StandInServer.start();
		// as WebActivity_SF opens it when the P2P app is not installed
		Down_yyp2p_Activity activity = Robolectric.buildActivity(Down_yyp2p_Activity.class).setup().get();
		Button start = (Button) activity.findViewById(R.id.download_bt);
		start.performClick();
		assertEquals("暂停", start.getText().toString());
		Intent service = shadowOf(activity).getNextStartedService();
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		TextView progress = (TextView) activity.findViewById(R.id.pro_text);
		StartTesting.waitFor(() -> "100%".equals(progress.getText().toString()));

		assertEquals("100%", progress.getText().toString());
		assertTrue(Down_yyp2p_Activity.is_down_ok);
		File apk = new File(OtherFinals.DIR_DOWN, "yyapp.apk");
		String text = new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
		assertTrue(apk.delete() && text.contains("app_p2p.apk"));
	}
}
