/* Stand-in backend, the requests of the local-life screens: shops, map, offline pay, e-bike, reporter.
 * The offline-pay platform (/qczlpay/...) works as the app's protocol wants: each request's params are AES-encrypted
 * with a random key that comes RSA-encrypted with the platform's public key (state); the request is signed with the
 * client's secret; passwords come RSA-encrypted; secret answers are AES-encrypted with a new key sent RSA-encrypted
 * with the client's public key. Clients, their keys, pay accounts and merchants are in data/local-pay-*.json;
 * SMS codes are issued at random and kept here, where tests read them (paySmsCode). */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LocalArea implements StandInServer.Area {
	/** phone -> the last pay-platform SMS code sent to it */
	private static final Map<String, String> payCodes = new ConcurrentHashMap<>();
	private static final SecureRandom random = new SecureRandom();
	private static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;
	/** the pay platform's clients: clientId, clientSecret, the platform's private key, the client's public key */
	private final JSONArray payClients = StandInServer.data("local-pay-clients.json");
	/** pay accounts: phone, bound customerId, pay password, balance, bill log */
	private final JSONArray payAccounts = StandInServer.data("local-pay-accounts.json");
	private final JSONArray merchants = StandInServer.data("local-pay-merchants.json");
	/** access token -> {customerId, expiry} */
	private final Map<String, Object[]> payTokens = new ConcurrentHashMap<>();
	/** transactionNo -> merchant, of the merchant infos handed out and not yet paid */
	private final Map<String, JSONObject> pending = new ConcurrentHashMap<>();
	/** the citizen reports received: userid, address, channelKey, content, id */
	static final JSONArray reports = new JSONArray();
	private final StandInServer server;
	/** the recommended shops of each site (areaip), with their positions */
	private final JSONArray shops = StandInServer.data("local-shops.json");
	/** the registered e-bikes (owner's phone, area, RFID, state: 1 armed, 0 disarmed, else alarm); states change */
	private final JSONArray cars = StandInServer.data("local-cars.json");

	LocalArea(StandInServer server) {
		this.server = server;
	}

	@Override
	public Object answer(StandInServer.Request request) {
		Map<String, String> params = request.params;
		if (request.path.equals("/index.php") && "returnSeller".equals(params.get("a"))) {
			return nearShops(params);
		}
		if (request.path.startsWith("/qczlpay/")) {
			return pay(request.path.substring("/qczlpay".length()), params);
		}
		if (request.path.equals("/Interface/Report/save.do")) {
			return report(params);
		}
		if (request.path.equals("/safety/appIndex/judgeuser")) {
			JSONObject answer = bikeAnswer("200");
			answer.put("userStatus", bikesOf(params).isEmpty() ? "0" : "1");
			return answer;
		}
		if (request.path.equals("/safety/appIndex/vehicleInformation")) {
			JSONObject answer = bikeAnswer("200");
			answer.put("carInfo", bikesOf(params));
			return answer;
		}
		if (request.path.equals("/appIndex/changeStatus")) {
			return changeStatus(params);
		}
		return null;
	}

	/** The site's recommended shops within 5 km of lng/lat, nearest first, with their distance in metres. */
	private JSONObject nearShops(Map<String, String> params) {
		double lng, lat;
		try {
			lng = Double.parseDouble(params.get("lng"));
			lat = Double.parseDouble(params.get("lat"));
		} catch (RuntimeException e) {
			return StandInServer.envelope("1", "lng/lat are missing", null);
		}
		List<JSONObject> found = new ArrayList<>();
		for (Object item : shops) {
			JSONObject shop = (JSONObject) item;
			String areaip = params.get("areaip");
			long distance = Math.round(distance(lat, lng, shop.getDoubleValue("ShopLat"), shop.getDoubleValue("ShopLng")));
			if ((areaip == null || areaip.isEmpty() || areaip.equals(shop.getString("areaip"))) && distance <= 5000) {
				JSONObject row = shop.clone();
				row.remove("areaip");
				row.put("Distance", String.valueOf(distance));
				row.put("LatLonPoint", shop.getString("ShopLat") + "," + shop.getString("ShopLng"));
				found.add(row);
			}
		}
		found.sort((a, b) -> Long.compare(a.getLongValue("Distance"), b.getLongValue("Distance")));
		return StandInServer.envelope("0", "", found);
	}

	/** a citizen report: a logged-in user's text, kept with its place and community key */
	private JSONObject report(Map<String, String> params) {
		String content = params.get("content");
		if (params.get("userid") == null || server.user(params.get("userid")) == null) {
			return StandInServer.envelope("1", "请先登录", null);
		}
		if (content == null || content.trim().isEmpty()) {
			return StandInServer.envelope("1", "上报内容为空", null);
		}
		JSONObject row = new JSONObject();
		synchronized (reports) {
			row.put("id", String.valueOf(reports.size() + 1));
			for (String key : new String[]{"userid", "address", "channelKey", "content"}) {
				row.put(key, params.get(key) == null ? "" : params.get(key));
			}
			reports.add(row);
		}
		return StandInServer.envelope("0", "上报成功", row.getString("id"));
	}

	private static JSONObject bikeAnswer(String resCode) {
		JSONObject answer = new JSONObject();
		answer.put("resCode", resCode);
		return answer;
	}

	/** the bikes registered to userPhone in the area appid */
	private JSONArray bikesOf(Map<String, String> params) {
		JSONArray found = new JSONArray();
		synchronized (cars) {
			for (Object item : cars) {
				JSONObject car = (JSONObject) item;
				if (car.getString("userPhone").equals(params.get("userPhone")) && car.getString("appid").equals(params.get("appid"))) {
					found.add(car.clone());
				}
			}
		}
		return found;
	}

	/** arms (status 1) or disarms (status 0) the bike of rfidNo in the area appid */
	private JSONObject changeStatus(Map<String, String> params) {
		String status = params.get("status");
		if (!"0".equals(status) && !"1".equals(status)) {
			return bikeAnswer("400");
		}
		synchronized (cars) {
			for (Object item : cars) {
				JSONObject car = (JSONObject) item;
				if (car.getString("rfidNo").equals(params.get("rfidNo")) && car.getString("appid").equals(params.get("appid"))) {
					car.put("state", status);
					JSONObject answer = bikeAnswer("200");
					answer.put("status", status);
					return answer;
				}
			}
		}
		return bikeAnswer("404");
	}

	/** the pay-platform SMS code last sent to a phone (what the user reads on the phone), or null */
	public static String paySmsCode(String phone) {
		return payCodes.get(phone);
	}

	private Object pay(String path, Map<String, String> form) {
		if (path.equals("/api/getSysTime")) {
			return payAnswer("1000", "", String.valueOf(System.currentTimeMillis()));
		}
		JSONObject client = null;
		for (Object item : payClients) {
			if (((JSONObject) item).getString("clientId").equals(form.get("clientId"))) {
				client = (JSONObject) item;
			}
		}
		if (client == null || form.get("params") == null || form.get("state") == null) {
			return payError("invalid_client", "未知的客户端");
		}
		JSONObject in;
		try {
			String key = new String(rsa(Cipher.DECRYPT_MODE, client.getString("serverPrivateKey"), b64(form.get("state"))),
					StandardCharsets.UTF_8);
			in = JSON.parseObject(new String(aes(Cipher.DECRYPT_MODE, key, b64(form.get("params"))), StandardCharsets.UTF_8));
			if (in.containsKey("payment")) {
				in.put("payment", new String(rsa(Cipher.DECRYPT_MODE, client.getString("serverPrivateKey"),
						b64(in.getString("payment"))), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			return payError("invalid_request", "请求无法解密");
		}
		// the fields each request adds after signing
		List<String> unsigned = Arrays.asList(path.equals("/api/merchant/info") ? "keyStr" : path.equals("/app/payment")
				? "remark" : path.equals("/api/account/reg") || path.equals("/api/account/update/payment") ? "customerName" : "");
		TreeMap<String, String> signed = new TreeMap<>();
		in.forEach((k, v) -> {
			if (v != null && !v.toString().isEmpty() && !k.equals("signature") && !unsigned.contains(k)) {
				signed.put(k, v.toString());
			}
		});
		signed.put("clientIdSecret", client.getString("clientSecret"));
		StringBuilder text = new StringBuilder();
		signed.forEach((k, v) -> text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(v));
		if (!md5(text.toString()).toUpperCase().equals(in.getString("signature"))) {
			return payAnswer("1003", "签名错误", null);
		}
		String customerId = in.getString("customerId");
		if (path.equals("/token/getToken")) {
			JSONObject user = server.user(customerId);
			if (user == null || !user.getString("password").equals(in.getString("password"))) {
				JSONObject answer = payAnswer("1001", "用户名或密码错误", null);
				answer.put("error_description", "用户名或密码错误");
				return answer;
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			payTokens.put(token, new Object[]{customerId, System.currentTimeMillis() + TOKEN_LIFE});
			JSONObject secret = new JSONObject();
			secret.put("access_token", token);
			secret.put("expires_in", TOKEN_LIFE / 1000);
			return sealed(client, "token", secret.toJSONString());
		}
		Object[] token = payTokens.get(String.valueOf(in.get("token")));
		if (token == null || !token[0].equals(customerId) || (Long) token[1] < System.currentTimeMillis()) {
			return payError("expired_token", "登录已过期");
		}
		synchronized (payAccounts) {
			return payAccount(path, in, client);
		}
	}

	/** the requests on a pay account, for a customer whose token is valid */
	private Object payAccount(String path, JSONObject in, JSONObject client) {
		String customerId = in.getString("customerId");
		String phone = in.getString("mobilePhone");
		JSONObject byPhone = null, bound = null;
		for (Object item : payAccounts) {
			JSONObject account = (JSONObject) item;
			if (account.getString("mobilePhone").equals(phone)) {
				byPhone = account;
			}
			if (account.getString("customerId").equals(customerId)) {
				bound = account;
			}
		}
		String code = in.getString("code");
		boolean codeOk = code != null && code.equals(payCodes.get(phone));
		switch (path) {
			case "/api/users/valid":
				return payAnswer("1000", "", bound != null ? "2" : byPhone != null ? "1" : "0");
			case "/api/users/getSmsMessage": {
				String sent = String.format("%06d", random.nextInt(1000000));
				payCodes.put(phone, sent);
				return payAnswer("1000", "验证码已发送", null);
			}
			case "/api/account/reg": {
				if (!codeOk) {
					return payAnswer("1002", "验证码错误", null);
				}
				if (byPhone != null) {
					return payAnswer("1004", "该手机号已注册", null);
				}
				JSONObject account = new JSONObject();
				account.put("mobilePhone", phone);
				account.put("customerId", customerId);
				account.put("customerName", in.getString("customerName"));
				account.put("payment", in.getString("payment"));
				account.put("money", "0.00");
				account.put("log", new JSONArray());
				payAccounts.add(account);
				payCodes.remove(phone);
				return payAnswer("1000", "注册成功", null);
			}
			case "/api/account/build":
				if (!codeOk) {
					return payAnswer("1002", "验证码错误", null);
				}
				if (byPhone == null || !byPhone.getString("payment").equals(in.getString("payment"))) {
					return payAnswer("1005", "支付密码错误", null);
				}
				byPhone.put("customerId", customerId);
				payCodes.remove(phone);
				return payAnswer("1000", "绑定成功", null);
			case "/api/account/update/payment":
				if (!codeOk || bound == null) {
					return payAnswer("1002", bound == null ? "账号未绑定" : "验证码错误", null);
				}
				bound.put("payment", in.getString("payment"));
				payCodes.remove(phone);
				return payAnswer("1000", "支付密码已修改", null);
			default:
				break;
		}
		if (bound == null) {
			return payAnswer("1006", "账号未绑定", null);
		}
		switch (path) {
			case "/api/users/getMoney":
				return payAnswer("1000", "", bound.getString("money"));
			case "/api/users/moneyLog":
				return sealed(client, "info", bound.getJSONArray("log").toJSONString());
			case "/api/merchant/info":
				for (Object item : merchants) {
					JSONObject merchant = (JSONObject) item;
					if (merchant.getString("keyStr").equals(in.getString("keyStr"))) {
						JSONObject info = merchant.clone();
						info.put("transactionNo", "T" + System.currentTimeMillis() + random.nextInt(1000));
						pending.put(info.getString("transactionNo"), info);
						return sealed(client, "info", info.toJSONString());
					}
				}
				return payAnswer("1007", "商户不存在", null);
			case "/app/payment": {
				JSONObject merchant = pending.get(String.valueOf(in.get("transactionNo")));
				if (merchant == null || !merchant.getString("businessId").equals(in.getString("businessId"))) {
					return payAnswer("1007", "交易不存在", null);
				}
				if (!bound.getString("payment").equals(in.getString("payment"))) {
					return payAnswer("1005", "支付密码错误", null);
				}
				BigDecimal money = new BigDecimal(in.getString("money"));
				BigDecimal balance = new BigDecimal(bound.getString("money"));
				if (money.signum() <= 0 || money.compareTo(balance) > 0) {
					return payAnswer("1008", "余额不足", null);
				}
				pending.remove(in.getString("transactionNo"));
				bound.put("money", balance.subtract(money).setScale(2).toPlainString());
				JSONObject row = new JSONObject();
				row.put("logId", String.valueOf(bound.getJSONArray("log").size() + 1));
				row.put("shopName", merchant.getString("title"));
				row.put("payNum", in.getString("transactionNo"));
				row.put("remark", in.getString("remark"));
				row.put("changeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				row.put("changeDesc", "付款");
				row.put("changeType", "2");
				row.put("userMoney", "-" + money.setScale(2).toPlainString());
				bound.getJSONArray("log").add(0, row);
				return payAnswer("1000", "支付成功", null);
			}
			default:
				return null;
		}
	}

	private static JSONObject payAnswer(String code, String message, Object data) {
		JSONObject answer = new JSONObject();
		answer.put("responseCode", code);
		answer.put("responseMsg", message);
		answer.put("data", data);
		return answer;
	}

	/** an answer without responseCode: the app looks at error (expired_token: it fetches a new token) */
	private static JSONObject payError(String error, String description) {
		JSONObject answer = new JSONObject();
		answer.put("error", error);
		answer.put("error_description", description);
		return answer;
	}

	/** data {state: a new AES key RSA-encrypted with the client's public key, field: text AES-encrypted with it} */
	private static JSONObject sealed(JSONObject client, String field, String text) {
		try {
			String key = UUID.randomUUID().toString().substring(0, 16);
			JSONObject data = new JSONObject();
			data.put("state", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, client.getString("clientPublicKey"),
					key.getBytes(StandardCharsets.UTF_8))));
			data.put(field, Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8))));
			return payAnswer("1000", "", data);
		} catch (Exception e) {
			return payError("server_error", e.getMessage());
		}
	}

	private static byte[] b64(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	private static byte[] rsa(int mode, String key, byte[] data) throws Exception {
		KeyFactory factory = KeyFactory.getInstance("RSA");
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, mode == Cipher.ENCRYPT_MODE ? factory.generatePublic(new X509EncodedKeySpec(b64(key)))
				: factory.generatePrivate(new PKCS8EncodedKeySpec(b64(key))));
		return cipher.doFinal(data);
	}

	private static byte[] aes(int mode, String key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher.doFinal(data);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** great-circle distance in metres */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
