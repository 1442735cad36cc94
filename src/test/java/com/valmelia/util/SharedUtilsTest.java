package com.valmelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmelia.request.Myurl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {
	private Context context;
	private SharedPreferences user;

	@Before
	public void freshPreferences() throws Exception {
		// SharedUtils keeps the first preferences object it sees; each test has a new application.
		Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null);
		context = RuntimeEnvironment.getApplication();
		user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	@Test
	public void firstPageIconsKeepOneSlotForEachOfTheFirstThreeAndShareTheRest() {
		SharedUtils.SetFirstPageIcons(context, "a.png", 1);
		SharedUtils.SetFirstPageIcons(context, "b.png", 2);
		SharedUtils.SetFirstPageIcons(context, "c.png", 3);
		SharedUtils.SetFirstPageIcons(context, "d.png", 0);
		assertEquals("a.png", SharedUtils.GetFirstPageIcons(context, null, 1));
		assertEquals("b.png", SharedUtils.GetFirstPageIcons(context, null, 2));
		assertEquals("c.png", SharedUtils.GetFirstPageIcons(context, null, 3));
		assertEquals("d.png", SharedUtils.GetFirstPageIcons(context, null, 4));
	}

	@Test
	public void videoStepsCollectIntoAJsonArrayThatUploadingEmpties() {
		SharedUtils.addVideoInfo(context, "{\"step\":1}");
		assertEquals("[{\"step\":1},{\"step\":2}]", SharedUtils.addVideoInfo(context, "{\"step\":2}"));
		assertEquals("[{\"step\":1},{\"step\":2}]", SharedUtils.upLoadVideoInfo(context));
		assertNull(SharedUtils.upLoadVideoInfo(context));
		// a step that holds a list keeps it
		SharedUtils.addVideoInfo(context, "{\"ids\":[1,2]}");
		assertEquals("[{\"ids\":[1,2]},{\"step\":3}]", SharedUtils.addVideoInfo(context, "{\"step\":3}"));
	}

	@Test
	public void deviceIdIsMadeOnceAndKept() {
		String meid = SharedUtils.getMEID(context);
		assertFalse(meid.trim().isEmpty());
		assertEquals(meid, user.getString("meid", null));
		assertEquals(meid, SharedUtils.getMEID(context));
	}

	@Test
	public void testAccountsGetTheTestDomains() {
		user.edit().putString("Domain_redBag", "http://redbag").putString("Domain_redBag_tast", "http://redbag-test")
				.putString("Domain_nearShop", "http://shop").putString("Domain_nearShop_tast", "http://shop-test")
				.putString("phone", "13800000000").commit();
		assertEquals("http://redbag", SharedUtils.getDomain_redBag(context));
		assertEquals("http://shop", SharedUtils.getDomain_nearShop(context));

		user.edit().putString("phone", "10000000001").commit();
		assertEquals("http://redbag-test", SharedUtils.getDomain_redBag(context));
		assertEquals("http://shop-test", SharedUtils.getDomain_nearShop(context));
	}

	@Test
	public void whiteListMatchesAListedHostAndItsSubdomainsOnly() {
		assertFalse(SharedUtils.getIsIn_WhiteList(context, "https://news.example.com/a"));

		user.edit().putString("Domain_WhiteList", "news.example.com;http://Shop.Example.org:8080/x; .cdn.example.net;;").commit();
		assertTrue(SharedUtils.getIsIn_WhiteList(context, "https://news.example.com/a?b=1"));
		assertTrue(SharedUtils.getIsIn_WhiteList(context, "http://m.News.example.com/"));
		assertTrue(SharedUtils.getIsIn_WhiteList(context, "https://shop.example.org/item"));
		assertTrue(SharedUtils.getIsIn_WhiteList(context, "http://img.cdn.example.net/1.png"));
		assertFalse(SharedUtils.getIsIn_WhiteList(context, "http://fakenews.example.com/"));
		assertFalse(SharedUtils.getIsIn_WhiteList(context, "http://other.example/?u=news.example.com"));
		assertFalse(SharedUtils.getIsIn_WhiteList(context, "callapp:Game"));
	}

	@Test
	public void colourListsMatchAListedPartOfTheUrlOrTheirFixedMarkers() {
		String url = "http://m.example.com/page?id=1";
		assertFalse(SharedUtils.getIsIn_BlueList(context, url));
		assertFalse(SharedUtils.getIsIn_GreenList(context, url));
		assertFalse(SharedUtils.getIsIn_YellowList(context, url));
		assertFalse(SharedUtils.getIsIn_GreyList(context, url));
		assertTrue(SharedUtils.getIsIn_BlueList(context, "http://x/changning_Civilization/1"));
		assertTrue(SharedUtils.getIsIn_GreyList(context, "http://x/guajiang.html"));

		user.edit().putString("Domain_BlueList", "a.org;m.example.com").putString("Domain_GreenList", "b.org;page?id=")
				.putString("Domain_YellowList", "c.org;example.com/page").putString("Domain_GreyList", "d.org;m.example").commit();
		assertTrue(SharedUtils.getIsIn_BlueList(context, url));
		assertTrue(SharedUtils.getIsIn_GreenList(context, url));
		assertTrue(SharedUtils.getIsIn_YellowList(context, url));
		assertTrue(SharedUtils.getIsIn_GreyList(context, url));
		assertFalse(SharedUtils.getIsIn_GreenList(context, "http://n.example.com/"));
	}
}
