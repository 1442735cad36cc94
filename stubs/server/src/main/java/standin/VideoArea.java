/* Stand-in backend, the requests of the video and media screens: the VOD categories and their channels, the VOD
 * programmes of a category or channel page by page, the live channels (data/video-*.json, where {server} stands for
 * this server's address); under /valmelia the short videos (data/video-short.json and those published here): the
 * recommended and nearby lists, likes, page views, browse history, comments and replies, the video and cover
 * uploads and the publishing; the placeholder clip data/video-clip.mp4 for each programme, channel and short video
 * that these catalogs name. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class VideoArea implements StandInServer.Area {
	/** VOD programmes a page */
	static final int PAGE_SIZE = 4;
	private final StandInServer server;
	private final JSONArray vodChannels = StandInServer.data("video-vod-channels.json");
	private final JSONArray vodItems = StandInServer.data("video-vod-items.json");
	private final JSONArray live = StandInServer.data("video-live.json");
	/** the catalogs' text, where each playable address stands as "{server}/path" */
	private final String catalogs = vodItems.toJSONString() + live + StandInServer.data("video-short.json");

	/** the short videos, the newest last; filled from data/video-short.json on first use */
	private JSONArray shortVideos;
	/** videoId -> the user ids that like it */
	private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
	/** uploaded files: name -> bytes */
	final Map<String, byte[]> media = new ConcurrentHashMap<>();
	/** the comments of the short videos, each with its replies */
	private final JSONArray comments = new JSONArray();
	/** browse history records sent by the app */
	final List<Object> history = new ArrayList<>();

	VideoArea(StandInServer server) {
		this.server = server;
	}

	/** the data with {server} standing for this server's address */
	private JSONArray withServer(JSONArray data) {
		return JSON.parseArray(data.toJSONString().replace("{server}", server.address));
	}

	@Override
	public Object answer(StandInServer.Request request) throws IOException {
		Map<String, String> params = request.params;
		String face = params.get("interface");
		switch (request.path) {
			case "/epgmanager/servlet/VodServlet":
				if ("getChannel".equals(face)) {
					return StandInServer.envelope("0", "", vodChannels);
				}
				if ("getNewItem".equals(face)) {
					return vodPage(params.get("categoryId"), params.get("channelIds"), params.get("page"));
				}
				return null;
			case "/epgmanager/servlet/LiveServlet":
				return "getChannel".equals(face) ? StandInServer.envelope("0", "", withServer(live)) : null;
			default:
				Object answer = request.path.startsWith("/valmelia/") ? shortVideo(request.path.substring(9), request) : null;
				if (answer == null && request.path.matches(".*\\.(mp4|m3u8)") && catalogs.contains("\"{server}" + request.path + "\"")) {
					try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data/video-clip.mp4")) {
						return StandInServer.readAll(in);
					}
				}
				return answer;
		}
	}

	private synchronized Object shortVideo(String path, StandInServer.Request request) {
		Map<String, String> params = request.params;
		if (shortVideos == null) {
			shortVideos = withServer(StandInServer.data("video-short.json"));
		}
		switch (path) {
			case "/video/recommend":
				return answer(true, "", page(shortVideos, null, params));
			case "/video/nearby":
				return answer(true, "", page(shortVideos, params.get("areaId"), params));
			case "/video/likenumber": {
				JSONObject video = video(params.get("videoId"));
				String userId = params.get("userId");
				if (video == null || userId == null || userId.isEmpty()) {
					return answer(false, video == null ? "视频不存在" : "请先登录", null);
				}
				Set<String> users = likes.computeIfAbsent(video.getString("videoId"), k -> ConcurrentHashMap.newKeySet());
				boolean like = users.add(userId) || !users.remove(userId);
				video.put("likeNumber", video.getIntValue("likeNumber") + (like ? 1 : -1));
				return answer(true, "", shown(video, userId));
			}
			case "/video/pageView": {
				JSONObject video = video(params.get("videoId"));
				if (video == null) {
					return answer(false, "视频不存在", null);
				}
				video.put("pageView", video.getIntValue("pageView") + 1);
				return answer(true, "", video.getIntValue("pageView"));
			}
			case "/userhistory/addBatch": {
				JSONArray records = JSON.parseArray(new String(request.body, StandardCharsets.UTF_8));
				history.addAll(records);
				return answer(true, "", history.size());
			}
			case "/video/upload":
			case "/video/uploadImg": {
				byte[] file = request.files.get("file");
				if (file == null || file.length == 0) {
					return answer(false, "没有收到文件", null);
				}
				String name = media.size() + 1 + (path.endsWith("Img") ? ".jpg" : ".mp4");
				media.put(name, file);
				JSONObject data = new JSONObject();
				if (path.endsWith("Img")) {
					data.put("imgName", server.address + "/valmelia/media/" + name);
				} else {
					data.put("convertVideoPath", server.address + "/valmelia/media/" + name);
					data.put("image", server.address + "/valmelia/media/" + name.replace(".mp4", ".jpg"));
				}
				return answer(true, "", data);
			}
			case "/video/add": {
				for (String key : new String[]{"title", "url", "userId"}) {
					if (params.get(key) == null || params.get(key).isEmpty()) {
						return answer(false, key + " is missing", null);
					}
				}
				JSONObject video = new JSONObject();
				video.put("videoId", String.valueOf(shortVideos.size() + 1));
				for (String key : new String[]{"title", "url", "userId", "image", "areaId"}) {
					video.put(key, params.get(key));
				}
				video.put("likeNumber", 0);
				video.put("pageView", 0);
				shortVideos.add(video);
				return answer(true, "发布成功", video.getString("videoId"));
			}
			case "/comment/list": {
				JSONArray found = new JSONArray();
				for (Object item : comments) {
					if (((JSONObject) item).getString("videoId").equals(params.get("videoId"))) {
						found.add(item);
					}
				}
				return answer(true, "", found);
			}
			case "/comment/add": {
				JSONObject user = server.user(String.valueOf(params.get("userId")));
				String content = params.get("content");
				if (user == null || video(params.get("videoId")) == null || content == null || content.trim().isEmpty()) {
					return answer(false, user == null ? "请先登录" : "评论不能为空", null);
				}
				JSONObject comment = new JSONObject();
				comment.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				comment.put("content", content.trim());
				comment.put("headPortrait", "");
				String commentId = params.get("commentId");
				if (commentId == null || commentId.isEmpty()) {
					comment.put("commentId", String.valueOf(comments.size() + 1));
					comment.put("videoId", params.get("videoId"));
					comment.put("userId", user.getString("id"));
					comment.put("name", user.getString("name"));
					comment.put("likes", new JSONArray());
					comment.put("replies", new JSONArray());
					comments.add(comment);
					return answer(true, "", comment.getString("commentId"));
				}
				for (Object item : comments) {
					if (((JSONObject) item).getString("commentId").equals(commentId)) {
						comment.put("userName", user.getString("name"));
						comment.put("replyUserId", user.getString("id"));
						((JSONObject) item).getJSONArray("replies").add(comment);
						return answer(true, "", commentId);
					}
				}
				return answer(false, "评论不存在", null);
			}
			default:
				return path.startsWith("/media/") && media.containsKey(path.substring(7)) ? media.get(path.substring(7)) : null;
		}
	}

	private JSONObject video(String videoId) {
		for (Object item : shortVideos) {
			if (((JSONObject) item).getString("videoId").equals(videoId)) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	/** a video as a user sees it: with "like" when that user likes it */
	private JSONObject shown(JSONObject video, String userId) {
		JSONObject copy = video.clone();
		copy.put("like", userId != null && likes.getOrDefault(video.getString("videoId"), java.util.Collections.emptySet()).contains(userId));
		return copy;
	}

	/** the newest videos first, of one area if given, page (from 1) of size */
	private JSONArray page(JSONArray videos, String areaId, Map<String, String> params) {
		JSONArray found = new JSONArray();
		for (int i = videos.size() - 1; i >= 0; i--) {
			JSONObject video = videos.getJSONObject(i);
			if (areaId == null || areaId.equals(video.getString("areaId"))) {
				found.add(shown(video, params.get("userId")));
			}
		}
		int size = number(params.get("size"), 12);
		int from = Math.max(0, (number(params.get("page"), 1) - 1) * size);
		return new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** the short-video server's answer */
	private static JSONObject answer(boolean success, String msg, Object data) {
		JSONObject answer = new JSONObject();
		answer.put("success", success);
		answer.put("msg", msg);
		answer.put("data", data);
		return answer;
	}

	/** the programmes of a category (categoryId) or of a channel (channelIds), page n (from 1) */
	private JSONObject vodPage(String categoryId, String channelId, String page) {
		int n;
		try {
			n = Integer.parseInt(page);
		} catch (NumberFormatException e) {
			return StandInServer.envelope("1", "page is not a number", null);
		}
		JSONArray all = new JSONArray();
		for (Object item : withServer(vodItems)) {
			JSONObject programme = (JSONObject) item;
			if (categoryId != null ? categoryId.equals(programme.getString("categoryId"))
					: channelId != null && channelId.equals(programme.getString("channelId"))) {
				all.add(programme);
			}
		}
		int from = Math.max(0, (n - 1) * PAGE_SIZE);
		return StandInServer.envelope("0", "", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))));
	}
}
