package com.valmelia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码（文本按 UTF-8），以及请求所带 token 的变换
 */
public class Base64Util {

	/** 文本的 UTF-8 字节按标准 Base64（RFC 4648 §4，带 = 补位，不换行）编码；null 得 "" */
	public static String getBase64(String str) {
		if (str == null) {
			return "";
		}
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** getBase64 的逆：标准 Base64 解码，按 UTF-8 读成文本；null 得 "" */
	public static String getFromBase64(String str) {
		if (str == null) {
			return "";
		}
		return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/**
	 * The token that every server request sends in its {@code token} field.
	 * <p>
	 * The app first asks for a fresh token ({@code GET Myurl.URL_GETTOKEN}, i.e.
	 * {@code .../Adsys1Servlet?interface=getToken&appkey=<Area_id>}, answer {@code data.token}) and
	 * sends what this method makes of it:
	 * <pre>
	 *   Base64toGetToken(token, areaId) = base64url( utf8( token + ":" + areaId ) )
	 * </pre>
	 * that is, the token string exactly as received, one colon, and the area id (the callers pass
	 * {@code Myurl.Area_id}, the same value as the getToken request's {@code appkey}), taken as UTF-8
	 * bytes and written in the URL-safe Base64 alphabet of RFC 4648 §5 ({@code -} and {@code _} in place
	 * of {@code +} and {@code /}), with no {@code =} padding and no line breaks, so that it can stand
	 * unescaped in a query string. Example: {@code ("abc", "18cnapp")} gives {@code "YWJjOjE4Y25hcHA"}.
	 * <p>
	 * The server checks it by the inverse: URL-safe Base64 decode (padding absent), read as UTF-8,
	 * split at the last {@code ':'}; the left part must be a token it issued and the right part the
	 * appkey it was issued for. It is a protocol encoding, not a secret.
	 */
	public static String Base64toGetToken(String token, String areaId) {
		byte[] plain = (token + ":" + areaId).getBytes(StandardCharsets.UTF_8);
		return Base64.encodeToString(plain, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
