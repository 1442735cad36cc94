/* Stand-in backend, the requests of the account and personal-centre screens: register, log in, SMS codes, profile
 * changes, points and sign-in, the third-party account list, feedback, referral codes, the version check, avatar
 * uploads. Users live in data/users.json (kept in memory, with their passwords as the MD5 the app sends); SMS codes
 * are issued at random and kept here, where tests read them (smsCode). */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountArea implements StandInServer.Area {
	/** phone -> {seqno, code} of the last SMS code sent to it */
	private static final Map<String, String[]> codes = new ConcurrentHashMap<>();
	/** uploaded files by path (relative to /ottadsys/) */
	private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	/** feedback received: contact and text */
	static final JSONArray feedback = new JSONArray();
	private static final Random random = new Random();
	/** customer (or device) -> ids of the organisations followed */
	private static final Map<String, java.util.Set<String>> follows = new ConcurrentHashMap<>();
	/** red-packet balances, with what the share tasks add to them */
	private static final JSONArray redbags = StandInServer.data("account-redbags.json");
	/** shares stored: customerId, yys, shareChannel, url, title, systype */
	private static final JSONArray shares = new JSONArray();
	/** customer -> ids of the share tasks whose red packet was given */
	private static final Map<String, java.util.Set<String>> received = new ConcurrentHashMap<>();
	private static final String[] SERVED_BASE64 = {"1", "2", "3", "4", "100"};
	private static final String[] SERVED_PLAIN = {"3004", "3005", "17006", "5", "6", "10000"};
	private final StandInServer server;

	AccountArea(StandInServer server) {
		this.server = server;
	}

	/** the SMS code last sent to a phone (what the user reads on the phone), or null */
	public static String smsCode(String phone) {
		String[] sent = codes.get(phone);
		return sent == null ? null : sent[1];
	}

	@Override
	public Object answer(StandInServer.Request request) {
		Map<String, String> p = request.params;
		String path = request.path;
		String type = p.get("vsDtype");
		if (path.equals("/ottadsys/LoginController/RandomCode.do")) {
			return sendCode(p);
		}
		if (path.startsWith("/Interface/company/")) {
			return companies(path.substring("/Interface/company/".length()), p);
		}
		if (path.startsWith("/sypro/customerMoney/") || path.startsWith("/sypro/pay/") || path.startsWith("/sypro/task")
				|| path.equals("/sypro/share/save")) {
			return redBag(path, p);
		}
		if (path.equals("/syncott/Modile/WirelessLY/about.jsp")) {
			return "<html><body><h1>关于我们</h1></body></html>";
		}
		if (path.startsWith("/ottadsys/agreement/")) {
			return "<html><body><h1>" + (path.endsWith("privacy.html") ? "隐私政策" : "用户协议") + "</h1></body></html>";
		}
		if (path.equals(StandInServer.data("account-version.json").getJSONObject(0).getString("path"))) {
			return apk();
		}
		if (path.startsWith("/ottadsys/upload/")) {
			return uploads.get(path.substring("/ottadsys/".length()));
		}
		if (path.equals("/ottadsys/servlet/AdsysServlet")) {
			if ("upload".equals(p.get("interface"))) {
				return upload(request);
			} else if ("getAppcustomerList".equals(p.get("interface"))) {
				JSONObject user = server.user(p.get("customerid"));
				return user == null ? StandInServer.envelope("1", "用户不存在", null)
						: StandInServer.envelope("0", "", user.getJSONArray("thirds"));
			} else if ("getbilllist".equals(p.get("interface"))) {
				JSONObject user = server.user(p.get("customerid"));
				return user == null ? StandInServer.envelope("1", "用户不存在", null)
						: StandInServer.envelope("0", "", user.getJSONArray("bills"));
			} else if ("17006".equals(type)) {
				return agreements();
			}
			return null;
		}
		boolean base64 = path.equals("/ottadsys/servlet/Adsys2Servlet");
		if (!base64 && !path.equals("/ottadsys/servlet/Adsys1Servlet") || type == null) {
			return null;
		}
		if (base64 && "general".equals(p.get("interface"))) {
			return sign(type, decoded(p, "vsInData0"));
		}
		if (!"generalApp".equals(p.get("interface")) || !Arrays.asList(base64 ? SERVED_BASE64 : SERVED_PLAIN).contains(type)) {
			return null;
		}
		if (p.get("token") == null || !server.validToken(p.get("token"))) {
			return StandInServer.envelope("1", "token is not valid", null);
		}
		if (base64) {
			Map<String, String> in = new ConcurrentHashMap<>();
			p.forEach((k, v) -> in.put(k, k.equals("token") ? v : decode(v)));
			return StandInServer.envelope("0", "", generalBase64(type, in));
		}
		return StandInServer.envelope("0", "", generalPlain(type, p));
	}

	private JSONObject generalBase64(String type, Map<String, String> in) {
		String phone = in.getOrDefault("vsInData2", "");
		switch (type) {
			case "1": { // register
				if (byPhone(phone) != null) {
					return StandInServer.result("1", "该手机号已被注册");
				}
				if (!codeMatches(phone, in)) {
					return StandInServer.result("1", "验证码错误");
				}
				JSONObject user = new JSONObject();
				user.put("id", String.valueOf(1001 + server.users.size()));
				user.put("name", in.get("vsInData1"));
				user.put("phone", phone);
				user.put("password", in.get("vsInData3"));
				user.put("imghead", in.getOrDefault("vsInData15", ""));
				user.put("mine_tuijianma", "T" + user.getString("id"));
				user.put("other_tuijianma", in.getOrDefault("vsInData8", ""));
				user.put("loginType", "1");
				user.put("mainID", user.getString("id"));
				user.put("userLevel", "1");
				user.put("score", "0");
				user.put("thirds", new JSONArray());
				user.put("bills", new JSONArray());
				server.users.add(user);
				return profile(user, "注册成功");
			}
			case "2": { // log in by name or phone
				String name = in.getOrDefault("vsInData1", "");
				JSONObject user = byPhone(name);
				for (int i = 0; user == null && i < server.users.size(); i++) {
					user = name.equals(server.users.getJSONObject(i).getString("name")) ? server.users.getJSONObject(i) : null;
				}
				if (user == null || !user.getString("password").equalsIgnoreCase(in.getOrDefault("vsInData3", ""))) {
					return StandInServer.result("1", "帐号或密码错误");
				}
				return profile(user, "登录成功");
			}
			case "3": { // change name, avatar, phone or password
				JSONObject user = server.user(in.getOrDefault("vsInData0", ""));
				if (user == null) {
					return StandInServer.result("1", "用户不存在");
				}
				String old = in.getOrDefault("vsInData16", "");
				if (!old.isEmpty() && !user.getString("password").isEmpty() && !old.equalsIgnoreCase(user.getString("password"))) {
					return StandInServer.result("1", "原密码错误");
				}
				JSONObject other = byPhone(phone);
				if (other != null && other != user) {
					return StandInServer.result("1", "该手机号已被占用");
				}
				if (!phone.equals(user.getString("phone")) && !codeMatches(phone, in)) {
					return StandInServer.result("1", "验证码错误");
				}
				user.put("name", in.getOrDefault("vsInData1", user.getString("name")));
				user.put("phone", phone);
				user.put("password", in.getOrDefault("vsInData3", user.getString("password")));
				user.put("imghead", in.getOrDefault("vsInData15", user.getString("imghead")));
				return profile(user, "修改成功");
			}
			case "4": { // new password by SMS code
				JSONObject user = byPhone(phone);
				if (user == null) {
					return StandInServer.result("1", "该手机号未注册");
				}
				if (!codeMatches(phone, in)) {
					return StandInServer.result("1", "验证码错误");
				}
				user.put("password", in.get("vsInData3"));
				return StandInServer.result("0", "密码已重置，请重新登录");
			}
			default: { // 100: points for an action (1 register, 2 daily log-in, 3 share)
				JSONObject user = server.user(in.getOrDefault("vsInData1", ""));
				if (user == null) {
					return StandInServer.result("1", "用户不存在");
				}
				String act = in.getOrDefault("vsInData0", "");
				int points = act.equals("1") ? 10 : act.equals("2") ? 5 : act.equals("3") ? 2 : 0;
				String today = LocalDate.now().toString();
				if (act.equals("2") && today.equals(user.getString("lastLogin"))) {
					points = 0;
				}
				if (act.equals("2")) {
					user.put("lastLogin", today);
				}
				addPoints(user, points, act);
				JSONObject data = StandInServer.result(points > 0 ? "0" : "1", points > 0 ? "积分+" + points : "今天已获得过积分");
				data.put("vsOutData0", encode(user.getString("score")));
				data.put("vsOutData1", encode(String.valueOf(points)));
				return data;
			}
		}
	}

	private JSONObject generalPlain(String type, Map<String, String> p) {
		switch (type) {
			case "3005": { // who uses a phone number
				JSONObject user = byPhone(p.getOrDefault("vsInData2", ""));
				JSONObject data = StandInServer.result("0", "");
				data.put("vsOutData0", user == null ? "" : user.getString("id"));
				data.put("vsOutData1", user == null ? "" : user.getString("name"));
				data.put("vsOutData3", user == null ? "" : user.getString("imghead"));
				return data;
			}
			case "3004": { // user level
				JSONObject user = server.user(p.getOrDefault("vsInData0", ""));
				JSONObject data = StandInServer.result(user == null ? "1" : "0", user == null ? "用户不存在" : "");
				data.put("vsOutData17", user == null ? "" : user.getString("userLevel"));
				return data;
			}
			case "17006":
				return agreements().getJSONObject("data");
			case "5": { // feedback
				String text = p.getOrDefault("vsInData2", "");
				if (text.trim().length() <= 10) {
					return StandInServer.result("1", "反馈内容不能少于10个字");
				}
				JSONObject item = new JSONObject();
				item.put("contact", p.get("vsInData1"));
				item.put("text", text);
				feedback.add(item);
				return StandInServer.result("0", "感谢您的反馈");
			}
			case "6": { // enter another user's referral code
				JSONObject user = server.user(p.getOrDefault("vsInData0", ""));
				String code = p.getOrDefault("vsInData1", "");
				JSONObject owner = null;
				for (Object item : server.users) {
					owner = code.equalsIgnoreCase(((JSONObject) item).getString("mine_tuijianma")) ? (JSONObject) item : owner;
				}
				if (user == null) {
					return StandInServer.result("1", "用户不存在");
				} else if (!user.getString("other_tuijianma").isEmpty()) {
					return StandInServer.result("1", "您已填写过推荐码");
				} else if (owner == null || owner == user) {
					return StandInServer.result("1", "推荐码无效");
				}
				user.put("other_tuijianma", owner.getString("mine_tuijianma"));
				addPoints(owner, 10, "4");
				return StandInServer.result("0", "推荐码填写成功");
			}
			default: { // 10000: the newest version and its download address
				JSONObject version = StandInServer.data("account-version.json").getJSONObject(0);
				JSONObject data = StandInServer.result("0", "");
				data.put("vsOutData4", version.getString("versionName"));
				data.put("vsOutData6", server.address + version.getString("path"));
				return data;
			}
		}
	}

	/**
	 * sign-in status (12) or sign-in (13). Sign-ins on following days make a streak; vsOutData2 is today's place in
	 * the 7-day round of the streak (the app's grid cell, counted from 1), a sign-in earns that many points.
	 */
	private JSONObject sign(String type, String userId) {
		JSONObject user = server.user(userId);
		if (user == null) {
			return StandInServer.envelope("0", "", StandInServer.result("1", "用户不存在"));
		}
		LocalDate today = LocalDate.now();
		String last = user.getString("lastSign");
		boolean signed = today.toString().equals(last);
		int streak = last == null || LocalDate.parse(last).isBefore(today.minusDays(1)) ? 0 : user.getIntValue("signDays");
		int place = (signed ? streak - 1 : streak) % 7 + 1;
		JSONObject data;
		if (type.equals("13") && signed) {
			data = StandInServer.result("1", "今天已经签到过了");
		} else if (type.equals("13")) {
			signed = true;
			user.put("lastSign", today.toString());
			user.put("signDays", streak + 1);
			addPoints(user, place, "5");
			data = StandInServer.result("0", "签到成功，积分+" + place);
		} else {
			data = StandInServer.result("0", "");
		}
		data.put("vsOutData0", encode(user.getString("score")));
		data.put("vsOutData1", encode(signed ? "1" : "0"));
		data.put("vsOutData2", encode(String.valueOf(place)));
		return StandInServer.envelope("0", "", data);
	}

	private Object sendCode(Map<String, String> p) {
		String phone = p.getOrDefault("phone", "");
		if (p.get("token") == null || !server.validToken(p.get("token"))) {
			return StandInServer.envelope("1", "token is not valid", null);
		}
		if (!phone.matches("1\\d{10}")) {
			return StandInServer.envelope("1", "手机号格式不正确", null);
		}
		String seqno = Long.toString(Math.abs(random.nextLong()), 36);
		codes.put(phone, new String[]{seqno, String.format("%04d", random.nextInt(10000))});
		return StandInServer.envelope("0", "", seqno);
	}

	/** organisations followed, by customer (or by device when not logged in): listMore, saveComCust, deleteComCust */
	private Object companies(String action, Map<String, String> p) {
		String who = p.getOrDefault("customerId", "").isEmpty() ? p.getOrDefault("mobileId", "") : p.get("customerId");
		java.util.Set<String> mine = follows.computeIfAbsent(who, k -> ConcurrentHashMap.newKeySet());
		JSONObject answer = new JSONObject();
		answer.put("code", "200");
		answer.put("msg", "");
		if (action.equals("saveComCust")) {
			mine.add(p.getOrDefault("companyId", ""));
		} else if (action.equals("deleteComCust")) {
			mine.remove(p.getOrDefault("companyId", ""));
		} else if (action.equals("listMore")) {
			JSONArray custs = new JSONArray();
			JSONArray uncusts = new JSONArray();
			for (Object item : StandInServer.data("account-companies.json")) {
				JSONObject company = (JSONObject) item;
				company.put("homePageUrl", company.getString("homePageUrl").replace("{server}", server.address));
				(mine.contains(company.getString("companyId")) ? custs : uncusts).add(company);
			}
			int size = Integer.parseInt(p.getOrDefault("getSize", "20"));
			int from = Math.min(uncusts.size(), (Integer.parseInt(p.getOrDefault("pageNum", "1")) - 1) * size);
			JSONObject data = new JSONObject();
			data.put("custs", custs);
			data.put("uncusts", new JSONArray(uncusts.subList(from, Math.min(uncusts.size(), from + size))));
			answer.put("data", data);
		} else if (action.equals("listRecord")) { // the news of the organisations followed (companyId of news-items.json)
			Map<String, String> names = new ConcurrentHashMap<>();
			for (Object item : StandInServer.data("account-companies.json")) {
				names.put(((JSONObject) item).getString("companyId"), ((JSONObject) item).getString("companyName"));
			}
			JSONArray news = new JSONArray();
			for (Object item : StandInServer.data("news-items.json")) {
				JSONObject one = (JSONObject) item;
				if (mine.contains(one.getOrDefault("companyId", ""))) {
					one.put("id", one.getString("uuid"));
					one.put("companyName", names.get(one.getString("companyId")));
					one.put("RecordJumpUrl", server.address + "/news/detail.html?uniqueID=" + one.getString("uuid"));
					one.put("VideoUrl", one.containsKey("VideoUrl") ? server.address + "/" + one.getString("VideoUrl") : "");
					news.add(one);
				}
			}
			int size = Integer.parseInt(p.getOrDefault("getSize", "20"));
			int from = Math.min(news.size(), (Integer.parseInt(p.getOrDefault("pageNum", "1")) - 1) * size);
			answer.put("returnCode", "200");
			answer.put("returnMsg", "");
			answer.put("data", new JSONArray(news.subList(from, Math.min(news.size(), from + size))));
		} else {
			return null;
		}
		return answer;
	}

	/**
	 * red-packet balance (getMaxMoney); the share tasks (task/check, share/save, taskRedPacket/getRed); the WeChat
	 * payout (toPay) is a payment service: checked, then refused
	 */
	private Object redBag(String path, Map<String, String> p) {
		JSONObject answer = new JSONObject();
		String money = null;
		for (Object item : redbags) {
			money = ((JSONObject) item).getString("customerId").equals(p.get("customerId")) ? ((JSONObject) item).getString("money") : money;
		}
		if (server.user(p.get("customerId")) == null) {
			answer.put("responseCode", "1001");
			answer.put("responseMsg", "用户不存在");
		} else if (path.equals("/sypro/customerMoney/getMaxMoney")) {
			answer.put("responseCode", "1000");
			answer.put("responseMsg", "");
			answer.put("data", money == null ? "0" : money);
		} else if (path.equals("/sypro/pay/toPay")) {
			boolean enough = money != null && Float.parseFloat(money) >= Float.parseFloat(p.getOrDefault("money", "0"));
			answer.put("responseCode", "1002");
			answer.put("responseMsg", p.getOrDefault("openId", "").isEmpty() ? "缺少微信 openId" : !enough ? "余额不足" : "微信企业付款未开通");
		} else if (path.equals("/sypro/share/save")) {
			shares.add(new JSONObject(new java.util.HashMap<>(p)));
			answer.put("responseCode", "1000");
			answer.put("responseMsg", "");
		} else if (path.equals("/sypro/task/check") || path.equals("/sypro/taskRedPacket/getRed")) {
			task(path.equals("/sypro/task/check"), p, money, answer);
		} else {
			return null;
		}
		return answer;
	}

	/**
	 * The share task that covers a page (check: its fields, receiveStatus "1" once received), or its red packet
	 * (getRed): given once per customer, after a stored share of the task's page, and added to the balance.
	 */
	private void task(boolean check, Map<String, String> p, String money, JSONObject answer) {
		String who = p.get("customerId");
		JSONObject task = null;
		for (Object item : JSON.parseArray(StandInServer.data("account-tasks.json").toJSONString().replace("{server}", server.address))) {
			JSONObject one = (JSONObject) item;
			task = (check ? p.getOrDefault("url", "").startsWith(one.getString("url")) : one.getString("taskId").equals(p.get("taskId"))) ? one : task;
		}
		boolean shared = false;
		for (Object item : shares) {
			JSONObject share = (JSONObject) item;
			shared |= task != null && share.getString("customerId").equals(who) && share.getString("url").startsWith(task.getString("url"));
		}
		java.util.Set<String> mine = received.computeIfAbsent(who, k -> ConcurrentHashMap.newKeySet());
		answer.put("responseCode", "1002");
		if (task == null) {
			answer.put("responseCode", "1001");
			answer.put("responseMsg", "没有这个分享任务");
		} else if (check) {
			task.put("receiveStatus", mine.contains(task.getString("taskId")) ? "1" : "0");
			answer.put("responseCode", "1000");
			answer.put("responseMsg", "");
			answer.put("data", task);
		} else if (mine.contains(task.getString("taskId"))) {
			answer.put("responseMsg", "您已领取过这个任务的红包");
		} else if (!shared) {
			answer.put("responseMsg", "请先分享任务页面");
		} else {
			mine.add(task.getString("taskId"));
			JSONObject balance = new JSONObject();
			balance.put("customerId", who);
			balance.put("money", new java.math.BigDecimal(money == null ? "0" : money).add(new java.math.BigDecimal(task.getString("money"))).toPlainString());
			redbags.removeIf(item -> ((JSONObject) item).getString("customerId").equals(who));
			redbags.add(balance);
			answer.put("responseCode", "1000");
			answer.put("responseMsg", "");
			answer.put("data", task);
		}
	}

	private boolean codeMatches(String phone, Map<String, String> in) {
		String[] sent = codes.get(phone);
		boolean ok = sent != null && sent[0].equals(in.get("seqno")) && sent[1].equals(in.get("code"));
		if (ok) {
			codes.remove(phone);
		}
		return ok;
	}

	private Object upload(StandInServer.Request request) {
		if (request.files.isEmpty()) {
			return StandInServer.envelope("1", "没有文件", null);
		}
		String path = "upload/" + Long.toString(Math.abs(random.nextLong()), 36) + ".jpg";
		uploads.put(path, request.files.values().iterator().next());
		return StandInServer.envelope("0", "", path);
	}

	/** the newest version's package: its version name, then filler up to the size the data file gives */
	private static byte[] apk() {
		JSONObject version = StandInServer.data("account-version.json").getJSONObject(0);
		byte[] bytes = new byte[version.getIntValue("size")];
		byte[] name = version.getString("versionName").getBytes(StandardCharsets.UTF_8);
		System.arraycopy(name, 0, bytes, 0, name.length);
		return bytes;
	}

	private JSONObject agreements() {
		JSONObject data = StandInServer.result("0", "");
		data.put("vsOutData1", server.address + "/ottadsys/agreement/user.html");
		data.put("vsOutData2", server.address + "/ottadsys/agreement/privacy.html");
		return StandInServer.envelope("0", "", data);
	}

	private void addPoints(JSONObject user, int points, String type) {
		if (points == 0) {
			return;
		}
		user.put("score", String.valueOf(Integer.parseInt(user.getString("score")) + points));
		JSONObject bill = new JSONObject();
		bill.put("addnum", String.valueOf(points));
		bill.put("type", type);
		user.getJSONArray("bills").add(0, bill);
	}

	/** the profile fields of a log-in, register or change answer, Base64 as the app reads them */
	private static JSONObject profile(JSONObject user, String message) {
		JSONObject data = StandInServer.result("0", message);
		String[][] fields = {{"vsOutData0", "id"}, {"vsOutData1", "name"}, {"vsOutData2", "phone"}, {"vsOutData3", "password"},
				{"vsOutData5", "loginType"}, {"vsOutData7", "mine_tuijianma"}, {"vsOutData8", "other_tuijianma"},
				{"vsOutData12", "score"}, {"vsOutData14", "mainID"}, {"vsOutData15", "imghead"}, {"vsOutData17", "userLevel"}};
		for (String[] field : fields) {
			data.put(field[0], encode(user.getString(field[1])));
		}
		return data;
	}

	private JSONObject byPhone(String phone) {
		for (Object item : server.users) {
			if (!phone.isEmpty() && phone.equals(((JSONObject) item).getString("phone"))) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	private static String decoded(Map<String, String> p, String key) {
		return decode(p.getOrDefault(key, ""));
	}

	private static String decode(String value) {
		try {
			return new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	private static String encode(String value) {
		return Base64.getEncoder().encodeToString((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
	}
}
