package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valmelia.chiping.R;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

	@Test
	public void searchesTheNewsAndKeepsTheHistory() throws Exception {
		SearchNewsActivity activity = startSearch();
		EditText input = (EditText) activity.findViewById(R.id.mEditContent);
		View noNews = activity.findViewById(R.id.nonewstext);

		// searching with nothing typed
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> noNews.getVisibility() == View.VISIBLE);

		input.setText("供暖");
		activity.findViewById(R.id.mBtnCancel).performClick();
		ListView list = (ListView) activity.findViewById(R.id.mListView_news);
		waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);

		android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(1, rows.getCount());
		assertEquals("冬季供暖全面启动", ((NewsInfo) rows.getItem(0)).getTitle());
		assertEquals(View.GONE, noNews.getVisibility());
		assertEquals("供暖", activity.getSharedPreferences("shared_search_content", Context.MODE_PRIVATE)
				.getString("content_0", ""));
	}

	@Test
	public void keepsTheHistoryInTheOrderSearched() throws Exception {
		SearchNewsActivity activity = startSearch();
		EditText input = (EditText) activity.findViewById(R.id.mEditContent);
		ListView list = (ListView) activity.findViewById(R.id.mListView_news);
		for (String word : new String[]{"公园", "供暖"}) {
			input.setText(word);
			activity.findViewById(R.id.mBtnCancel).performClick();
			waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
					&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null
					&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0
					&& ((NewsInfo) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0)).getTitle().contains(word));
		}
		android.content.SharedPreferences history = activity.getSharedPreferences("shared_search_content", Context.MODE_PRIVATE);
		assertEquals("公园", history.getString("content_0", ""));
		assertEquals("供暖", history.getString("content_1", ""));
	}

	/** the search screen against the stand-in server (its address in the preference ip) */
	private static SearchNewsActivity startSearch() throws Exception {
		String server = StandInServer.start().address;
		java.lang.reflect.Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null);
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("ip", server).commit();
		return Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
