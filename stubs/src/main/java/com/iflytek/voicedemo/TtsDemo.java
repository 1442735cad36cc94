/* Stand-in for iFlytek's TtsDemo screen (vendor speech SDK, not served): shows the news title and text and reads
 * the text aloud with Android's TextToSpeech. */
package com.iflytek.voicedemo;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class TtsDemo extends Activity implements TextToSpeech.OnInitListener {
	private TextToSpeech tts;
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = String.valueOf(getIntent().getStringExtra("newsStr"));
		setTitle(getIntent().getStringExtra("newsTitle"));
		TextView view = new TextView(this);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setText(text);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(view);
		setContentView(scroll);
		tts = new TextToSpeech(this, this);
	}

	@Override
	public void onInit(int status) {
		if (status != TextToSpeech.SUCCESS) {
			Toast.makeText(this, "语音播报不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		int max = TextToSpeech.getMaxSpeechInputLength();
		for (int i = 0; i < text.length(); i += max) {
			tts.speak(text.substring(i, Math.min(text.length(), i + max)), TextToSpeech.QUEUE_ADD, null, "news" + i);
		}
	}

	@Override
	protected void onDestroy() {
		tts.shutdown();
		super.onDestroy();
	}
}
