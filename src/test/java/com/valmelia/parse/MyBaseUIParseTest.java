package com.valmelia.parse;

import static org.junit.Assert.assertEquals;

import com.valmelia.bean.BaseUiInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBaseUIParseTest {

	@Test
	public void blocksOfTheMinePageAreRead() throws JSONException {
		ArrayList<BaseUiInfo> blocks = MyBaseUIParse.parse_baseUI("{\"returnCode\":\"0\",\"data\":["
				+ "{\"peizhi_name\":\"slider\",\"c_name\":\"推荐\",\"c_style\":\"card\",\"scale\":\"2.5\",\"categoryInfo\":["
				+ "{\"title\":\"签到\",\"thumb\":\"/img/s.png\",\"url\":\"callapp:app_signIn\"}]},"
				+ "{\"peizhi_name\":\"adv\",\"c_style\":\"3\"}]}");
		assertEquals(2, blocks.size());
		BaseUiInfo slider = blocks.get(0);
		assertEquals("slider", slider.getPeizhi_name());
		assertEquals("推荐", slider.getC_name());
		assertEquals("card", slider.getC_style());
		assertEquals("2.5", slider.getScale());
		assertEquals("签到", slider.getCategoryInfo().get(0).getTitle());
		assertEquals("/img/s.png", slider.getCategoryInfo().get(0).getThumb());
		assertEquals("callapp:app_signIn", slider.getCategoryInfo().get(0).getUrl());
		assertEquals("", blocks.get(1).getScale());
		assertEquals(0, blocks.get(1).getCategoryInfo().size());
	}
}
