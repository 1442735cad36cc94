package com.valmelia.util.localpay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 线下付：RSA 加解密（RSA/ECB/PKCS1Padding）。公钥为 X.509、私钥为 PKCS#8 编码的 Base64 文本
 */
public class RSA2 {
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/** 用对方的公钥加密 */
	public static byte[] encrypt(byte[] data, String publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(decryptBASE64(publicKey))));
		return cipher.doFinal(data);
	}

	/** 用自己的私钥解密 */
	public static byte[] decrypt(byte[] data, String privateKey) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(decryptBASE64(privateKey))));
		return cipher.doFinal(data);
	}

	public static String encryptBASE64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decryptBASE64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
