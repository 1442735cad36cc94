/* Stand-in backend, the requests of the news and web screens: the news channels, the carousel, the news of a
 * channel page by page, the news search, the text of a news item (read aloud), the play count of news videos and
 * the news detail page, and the files offered for download; the news and channels come from data/news-*.json, the play counts are its own state. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class NewsArea implements StandInServer.Area {
	private final StandInServer server;
	private final JSONArray channels = StandInServer.data("news-channels.json");
	private final JSONArray items = StandInServer.data("news-items.json");
	/** news uuid -> play / visit count added since the start */
	private final Map<String, Integer> visits = new ConcurrentHashMap<>();

	NewsArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) throws IOException {
		Map<String, String> params = request.params;
		if (request.path.startsWith("/download/") || request.path.equals("/app_p2p.apk")) {
			// the files offered for download (and the P2P app's package) are the data files news-<name>
			try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data/news-" + request.path.substring(request.path.lastIndexOf('/') + 1))) {
				return in == null ? null : StandInServer.readAll(in);
			}
		}
		switch (request.path) {
			case "/Interface/Recodrd/channel.do":
				return StandInServer.envelope("0", "", channels);
			case "/Interface/Recodrd/banner.do":
				return page(null, null, true, 1, 5);
			case "/Interface/Recodrd/listRecord.do":
				return page(params.get("channelKey"), null, false, number(params.get("pageNum")), number(params.get("getSize")));
			case "/Interface/Recodrd/listsercher.do": {
				String content = params.get("searchContent");
				if (content == null || content.trim().isEmpty()) {
					return StandInServer.envelope("1", "请输入搜索内容", null);
				}
				return page(null, content.trim(), false, number(params.get("pageNum")), number(params.get("getSize")));
			}
			case "/Interface/Recodrd/recodContent.do": {
				JSONObject item = item(params.get("UniqueID"));
				return item == null ? StandInServer.envelope("1", "没有这条新闻", null)
						: StandInServer.envelope("0", "", item.getString("context"));
			}
			case "/Interface/Recodrd/Save_vivit.do": {
				JSONObject item = item(params.get("uniqeID"));
				if (item == null) {
					return StandInServer.envelope("1", "没有这条新闻", null);
				}
				return StandInServer.envelope("0", "", visits.merge(item.getString("uuid"), 1, Integer::sum));
			}
			case "/news/detail.html": {
				JSONObject item = item(params.get("uniqueID"));
				return item == null ? "<html><body>没有这条新闻</body></html>"
						: "<html><head><title>" + item.getString("title") + "</title></head><body><h1>" + item.getString("title")
						+ "</h1><p>" + item.getString("context") + "</p></body></html>";
			}
			default:
				return null;
		}
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private JSONObject item(String uuid) {
		for (Object o : items) {
			if (((JSONObject) o).getString("uuid").equals(uuid)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** one page of news (of a channel, matching a search, or the carousel) as the app's NewsInfoParser reads it */
	private JSONObject page(String channel, String search, boolean banner, int pageNum, int size) {
		JSONArray data = new JSONArray();
		int skip = (Math.max(pageNum, 1) - 1) * size;
		for (Object o : items) {
			JSONObject item = (JSONObject) o;
			boolean match = banner ? item.getBooleanValue("banner")
					: channel != null ? channel.equals(item.getString("channel"))
					: item.getString("title").contains(search) || item.getString("context").contains(search);
			if (match && skip-- <= 0 && data.size() < size) {
				data.add(news(item));
			}
		}
		if (data.isEmpty()) {
			return StandInServer.envelope("1", "暂无数据", null);
		}
		return StandInServer.envelope("0", "", data);
	}

	private JSONObject news(JSONObject item) {
		JSONObject news = new JSONObject();
		for (String key : new String[]{"uuid", "title", "context", "img", "img2", "img3", "time", "createType", "RecordType", "rdthem", "companyName"}) {
			news.put(key, item.getString(key) == null ? "" : item.getString(key));
		}
		news.put("id", item.getString("uuid"));
		news.put("Traffic", String.valueOf(item.getIntValue("Traffic") + visits.getOrDefault(item.getString("uuid"), 0)));
		news.put("VideoUrl", item.getString("VideoUrl") == null ? "" : server.address + "/" + item.getString("VideoUrl"));
		news.put("RecordJumpUrl", server.address + "/news/detail.html?uniqueID=" + item.getString("uuid"));
		return news;
	}
}
