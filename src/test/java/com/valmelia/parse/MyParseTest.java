package com.valmelia.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.valmelia.bean.DianboInfo;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.MainInfo;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.bean.Pvbean;
import com.valmelia.bean.UpdateInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyParseTest {

	@Test
	public void generalAnswerGivesResultMessageAndOutputs() throws JSONException {
		UpdateInfo info = MyParse.Parser_version("{\"returnCode\":\"0\",\"returnMsg\":\"ok\",\"data\":{\"vnResult\":\"0\","
				+ "\"vsResultmsg\":\"登录成功\",\"vsOutData0\":\"MTIz\",\"vsOutData12\":35,\"vsOutData17\":\"Mg==\"}}");
		assertEquals("0", info.getReturnCode());
		assertEquals("0", info.getVnResult());
		assertEquals("登录成功", info.getVsResultmsg());
		assertEquals("MTIz", info.getVsOutData0());
		assertEquals("35", info.getVsOutData12());
		assertEquals("Mg==", info.getVsOutData17());
		assertEquals("", info.getVsOutData5());
	}

	@Test
	public void generalAnswerWithoutDataShowsReturnMsg() throws JSONException {
		UpdateInfo info = MyParse.Parser_version("{\"returnCode\":\"1\",\"returnMsg\":\"token失效\"}");
		assertEquals("", info.getVnResult());
		assertEquals("token失效", info.getVsResultmsg());
	}

	@Test
	public void uploadAnswerGivesImagePathOrTheServersMessage() throws JSONException {
		UpdateInfo ok = MyParse.Parser_result_img("{\"returnCode\":\"0\",\"returnMsg\":\"上传成功\",\"data\":\"/upload/head/1.jpg\"}");
		assertEquals("0", ok.getReturnCode());
		assertEquals("/upload/head/1.jpg", ok.getVsResultmsg());
		UpdateInfo refused = MyParse.Parser_result_img("{\"returnCode\":\"1\",\"returnMsg\":\"文件过大\"}");
		assertEquals("1", refused.getReturnCode());
		assertEquals("文件过大", refused.getVsResultmsg());
	}

	@Test
	public void uploadAnswerWithoutPathFails() {
		assertThrows(JSONException.class, () -> MyParse.Parser_result_img("{\"returnCode\":\"0\"}"));
		assertThrows(JSONException.class, () -> MyParse.Parser_result_img("<html>502</html>"));
	}

	@Test
	public void modulesOfTheStartScreenAreRead() throws JSONException {
		ArrayList<MainInfo> list = MyParse.Parser("{\"returnCode\":\"0\",\"data\":["
				+ "{\"v1\":\"1\",\"v2\":\"3\",\"mdico\":\"/ad/1.jpg\",\"uRLADR\":\"http://h/ad\"},"
				+ "{\"v1\":\"0\",\"cMDTPYE\":\"新闻\",\"mdtpyename\":\"新闻_热点\",\"lOADTYPE\":\"news\",\"lOADORDERNUM\":\"2\","
				+ "\"ordernum\":\"5\",\"remark\":\"1b6ae0\",\"s_VIDEO_LOAD\":\"1\",\"v3\":\"0\",\"v4\":\"k4\",\"v5\":\"k5\"}]}");
		assertEquals(2, list.size());
		assertEquals("1", list.get(0).getV1());
		assertEquals("/ad/1.jpg", list.get(0).getMdico());
		assertEquals("http://h/ad", list.get(0).getuRLADR());
		assertEquals("", list.get(0).getlOADTYPE());
		MainInfo module = list.get(1);
		assertEquals("新闻", module.getcMDTPYE());
		assertEquals("新闻_热点", module.getMdtpyename());
		assertEquals("news", module.getlOADTYPE());
		assertEquals("2", module.getlOADORDERNUM());
		assertEquals("5", module.getOrdernum());
		assertEquals("1b6ae0", module.getRemark());
		assertEquals("1", module.getS_VIDEO_LOAD());
		assertEquals("k5", module.getV5());
	}

	@Test
	public void liveAndOnDemandListsKeepTheirNesting() throws JSONException {
		ArrayList<LiveInfo> live = MyParse.Parser_zhibo("{\"returnCode\":\"0\",\"data\":[{\"name\":\"央视\",\"channelList\":["
				+ "{\"chaId\":\"7\",\"name\":\"CCTV-1\",\"path\":\"img/1.png\",\"url\":\"http://h/live/1.m3u8\",\"description\":\"综合\"}]},"
				+ "{\"name\":\"地方\"}]}");
		assertEquals("央视", live.get(0).getName());
		assertEquals("CCTV-1", live.get(0).getChannelList().get(0).name);
		assertEquals("http://h/live/1.m3u8", live.get(0).getChannelList().get(0).getUrl());
		assertEquals("img/1.png", live.get(0).getChannelList().get(0).getPath());
		assertEquals(0, live.get(1).getChannelList().size());

		ArrayList<DianboInfo> tabs = MyParse.Parser_dianbo_top("{\"returnCode\":\"0\",\"data\":[{\"id\":\"10\",\"name\":\"电影\","
				+ "\"channelList\":[{\"id\":\"11\",\"name\":\"动作\"},{\"id\":\"12\",\"name\":\"喜剧\"}]}]}");
		assertEquals("10", tabs.get(0).getId());
		assertEquals("喜剧", tabs.get(0).getChannelList().get(1).getName());
		assertEquals("12", tabs.get(0).getChannelList().get(1).getId());

		ArrayList<MovieInfo> movies = MyParse.Parser_channel2("{\"returnCode\":\"0\",\"data\":[{\"id\":21,\"name\":\"剧集\","
				+ "\"url\":\"\",\"reserve2\":\"http://h/b.mp4\",\"path\":\"p.jpg\",\"playNo\":\"2\",\"childItem\":["
				+ "{\"id\":\"1\",\"name\":\"第1集\",\"url\":\"http://h/1.mp4\"}],\"channelList\":[{\"id\":\"11\",\"channelType\":\"1\"}]},"
				+ "{\"id\":\"22\",\"name\":\"电影\",\"url\":\"http://h/m.mp4\"}]}");
		assertEquals("21", movies.get(0).getId());
		assertEquals("http://h/b.mp4", movies.get(0).getReserve2());
		assertEquals("第1集", movies.get(0).getChildItem().get(0).getName());
		assertEquals("http://h/1.mp4", movies.get(0).getChildItem().get(0).getUrl());
		assertEquals("1", movies.get(0).getChannelList().get(0).getChannelType());
		assertEquals("http://h/m.mp4", movies.get(1).getUrl());
		assertEquals(0, movies.get(1).getChildItem().size());
		assertEquals(0, movies.get(1).getChannelList().size());
	}

	@Test
	public void pointRecordsAreRead() throws JSONException {
		assertEquals("+5", MyParse.parse_score("{\"returnCode\":\"0\",\"data\":[{\"addnum\":\"+5\"},{\"addnum\":\"-2\"}]}")
				.get(0).getAddnum());
	}

	@Test
	public void listAnswerWithAnErrorCodeOrNoDataIsEmpty() throws JSONException {
		assertEquals(0, MyParse.Parser_zhibo("{\"returnCode\":\"1\",\"returnMsg\":\"无权限\",\"data\":[{\"name\":\"x\"}]}").size());
		assertEquals(0, MyParse.Parser_dianbo_top("{\"returnCode\":\"0\",\"data\":null}").size());
	}

	@Test
	public void recommendedShopsAreRead() {
		ArrayList<NearShopInfo> shops = MyParse.parse_nearshop("{\"returnCode\":\"0\",\"data\":[{\"Title\":\"老王面馆\","
				+ "\"Url\":\"http://h/shop/1\",\"Add\":\"中山路\",\"Tel\":\"123;456\",\"LatLonPoint\":\"39.99,116.47\","
				+ "\"Pingfen\":\"4.5\",\"List_picture\":[\"http://h/1.jpg\",\"http://h/2.jpg\"]},{\"Title\":\"无图店\"}]}");
		assertEquals(2, shops.size());
		NearShopInfo shop = shops.get(0);
		assertEquals("老王面馆", shop.getTitle());
		assertEquals("http://h/shop/1", shop.getUrl());
		assertEquals("123;456", shop.getTel());
		assertEquals("39.99,116.47", shop.getLatLonPoint());
		assertEquals("4.5", shop.getPingfen());
		assertEquals(Arrays.asList("http://h/1.jpg", "http://h/2.jpg"), shop.getList_picture());
		assertNull(shops.get(1).getList_picture());
	}

	@Test
	public void shopAnswerThatIsNotJsonGivesAnEmptyList() {
		assertEquals(0, MyParse.parse_nearshop("<html>404</html>").size());
	}

	@Test
	public void visitCountAndItsSwitchAreRead() {
		assertEquals("0", MyParse.parse_fangwenliang_state("{\"fangwenliang_state\":\"0\",\"data\":[]}"));
		Pvbean pv = MyParse.parse_pv("{\"returnCode\":\"0\",\"returnMsg\":\"ok\",\"data\":\"12345\"}");
		assertEquals("0", pv.getReturnCode());
		assertEquals("12345", pv.getData());
	}

	@Test
	public void unreadableVisitCountGivesEmptyValues() {
		assertEquals("", MyParse.parse_fangwenliang_state("{\"data\":[]}"));
		assertEquals("", MyParse.parse_fangwenliang_state(""));
		Pvbean pv = MyParse.parse_pv("<html>500</html>");
		assertEquals("", pv.getReturnCode());
		assertEquals("", pv.getData());
	}
}
