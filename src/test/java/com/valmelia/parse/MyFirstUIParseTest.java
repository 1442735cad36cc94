package com.valmelia.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirstUIParseTest {

	@Test
	public void homePageBlocksAndTheirItemsAreBuilt() throws JSONException {
		String ad = Base64.getEncoder().encodeToString(
				"{\"scale\":2,\"style\":2,\"adServer\":\"http://h/ad.html\",\"adBgImg\":\"#ffffff\"}".getBytes(StandardCharsets.UTF_8));
		String json = "{\"fangwenliang_state\":\"0\",\"data\":["
				+ "{\"controlId\":\"slider\",\"sortId\":\"1\",\"iremarks\":\"{\\\"style\\\":1,\\\"scale\\\":0.5,\\\"radius\\\":true,"
				+ "\\\"fontColor\\\":\\\"FFFFFF\\\"}\",\"icodata\":[{\"IMG\":\"/img/a.jpg\",\"URL\":\"http://h/a\",\"TITLE\":\"头条\","
				+ "\"updateTime\":\"2020-01-01\"}]},"
				+ "{\"controlId\":\"navIcon\",\"sortId\":\"2\",\"iremarks\":\"\",\"icodata\":\"&lt;div class='nav'>&lt;a href='callapp:zhibo'>"
				+ "&lt;i style='background-image:url('http://h/i1.png')'>&lt;/i>&lt;span>直播&lt;/span>&lt;/a>&lt;/div>"
				+ "<div class='nav'><a href='callapp:dianbo'><i style='background-image:url(http://h/i2.png);'></i>"
				+ "<span>点播</span></a></div>\"},"
				+ "{\"controlId\":\"title\",\"sortId\":\"3\",\"icodata\":\"<div><a href='http://h/more' title='热点'>热点新闻</a></div>\"},"
				+ "{\"controlId\":\"oneColumnAd\",\"sortId\":\"4\",\"iremarks\":\"{\\\"fontColor\\\":\\\"333333\\\"}\",\"AD\":\"" + ad + "\","
				+ "\"icodata\":\"<div><a href='http://h/ad'><img src='http://h/ad.jpg' alt='广告'/></a></div>\"},"
				+ "{\"controlId\":\"space\",\"sortId\":\"5\",\"icodata\":\"\"}]}";

		ArrayList<shouyebean> blocks = MyFirstUIParse.GetFirtPageData(json);

		assertEquals(5, blocks.size());
		shouyebean slider = blocks.get(0);
		assertEquals("slider", slider.getControlId());
		assertEquals(1, slider.getShouyeiremarkbean().getStyle());
		assertEquals(0.5f, slider.getShouyeiremarkbean().getScale(), 0f);
		assertTrue(slider.getShouyeiremarkbean().isRadius());
		assertEquals("FFFFFF", slider.getShouyeiremarkbean().getFontColor());
		assertItem(slider.getShouyeitembeans().get(0), "/img/a.jpg", "http://h/a", "头条");

		List<shouyeitembean> icons = blocks.get(1).getShouyeitembeans();
		assertEquals(2, icons.size());
		assertItem(icons.get(0), "http://h/i1.png", "callapp:zhibo", "直播");
		assertItem(icons.get(1), "http://h/i2.png", "callapp:dianbo", "点播");

		shouyeitembean title = blocks.get(2).getShouyeitembeans().get(0);
		assertEquals("http://h/more", title.getURL());
		assertEquals("热点新闻", title.getTITLE());

		shouyebean adBlock = blocks.get(3);
		assertTrue(adBlock.getAD().contains("http://h/ad.html"));
		assertEquals(2, adBlock.getShouyeiremarkbean().getStyle());
		assertEquals("http://h/ad.html", adBlock.getShouyeiremarkbean().getAdServer());
		assertEquals("#ffffff", adBlock.getShouyeiremarkbean().getAdBgImg());
		assertItem(adBlock.getShouyeitembeans().get(0), "http://h/ad.jpg", "http://h/ad", "广告");

		assertEquals("space", blocks.get(4).getControlId());
		assertEquals("5", blocks.get(4).getSortId());
		assertEquals("0", MyParse.parse_fangwenliang_state(json));
	}

	private static void assertItem(shouyeitembean item, String img, String url, String title) {
		assertEquals(img, item.getIMG());
		assertEquals(url, item.getURL());
		assertEquals(title, item.getTITLE());
	}
}
