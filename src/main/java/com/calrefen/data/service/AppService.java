/*
 * Looks up applications and issues authentication tokens. Apps are inserted or fetched by appId
 * through Database. getToken checks a challenge before handing out a token via TokenService. It
 * decrypts key with the app's RSA private key and compares the result, ignoring case, with a
 * string built by mapping each character of code through a fixed alphabet to a position in the
 * app's public key. A passing check stores a token that expires thirty minutes later.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.annotations.test.TestMethod;
import com.calrefen.data.Database;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.entities.App;
import com.calrefen.entities.Token;
import com.calrefen.security.Base64;
import com.calrefen.security.RSAHelper;
import com.calrefen.test.Tester;
import com.calrefen.utils.StringUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.sql.SQLException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AppService{
	/**
	 * 创建应用
	 * @param app
	 * @return
	 * @throws SQLException
	 * @throws ModelNotFoundException 
	 */
	public static Result<?> addApp(App app) throws SQLException, ModelNotFoundException{
		if(app!=null){
			return Database.insert("App", app);
		}else{
			return new Result<Object>(false, 101L, "failure");
		}		
	}
	/**
	 * 根据应用ID获取应用
	 * @param appId
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws SQLException 
	 */
	@TestMethod(isTested=true, parameters={
		"test110"
	})
	public static App getAppByAppId(String appId) throws SQLException, ModelNotFoundException{
		// A null or empty appId returns null without querying.
		if(StringUtils.isNullOrEmpty(appId)) return null;
		return Database.select("App", String.format("{%s} = {?%s}", "appId", appId), null, App.class);
	}
	/**
	 * 获取权限校验密钥
	 * @param appId
	 * @return
	 * @throws InvalidKeyException 
	 * @throws NoSuchPaddingException 
	 * @throws NoSuchAlgorithmException 
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException 
	 */
	@TestMethod(parameters={
		"","",""
	})
	public static Result<Token> getToken(String appId,String code,String key) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException, Exception{
		if(!StringUtils.isNullOrEmpty(appId)
			&& !StringUtils.isNullOrEmpty(key)
			&& code!=null
		){
			App app=getAppByAppId(appId);
			if(app!=null){
				// Whitespace is stripped from both stored keys before they are used.
				String publicKey=app.getPublicKey().replaceAll("\\s", ""); 		
				String privateKey=app.getPrivateKey().replaceAll("\\s", "");
				if(!StringUtils.isNullOrEmpty(publicKey)){
					// key arrives Base64-encoded; it is decoded, RSA-decrypted with the app's
					// private key and read as UTF-8 text.
					byte[] result=RSAHelper.decrypt(RSAHelper.getPrivateKey(privateKey), Base64.decode(key));
					String s=new String(result, "utf-8");
					// A length mismatch skips straight to the failure result.
					if(s.length()==code.length()){
						// 按字符在字母表中的位置从公钥中取字符，拼出期望的校验串
						StringBuilder token=new StringBuilder();
						for(int i=0;i<code.length();i++){
							char c=code.charAt(i);
							// Each code character's index in this alphabet picks the public-key
							// character at that index. For example, code "1a" gives indexes 0 and
							// 9, so the expected string is publicKey.charAt(0) followed by
							// charAt(9). A character outside the alphabet fails at once.
							int k="123456789abcdefghjklmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUWXYZ".indexOf(c);
							if(k<0) return new Result<Token>(false,"failure");
							token.append(publicKey.charAt(k));
						}
						if(s.equalsIgnoreCase(token.toString())){
							// The token's grant is the app's appId and its info is empty.
							return TokenService.addToken("authentication", app.getAppId(), new Date(System.currentTimeMillis()+(1000*60*30)), "");
						}
					}
				} 	
			}		
			// Reached for an unknown app, an empty public key, a length mismatch or a string
			// mismatch.
			return new Result<Token>(false,"failure");
		}
		// A missing appId, key or code gives a failure Result with no message.
		return new Result<Token>(false);
	}
	public static void main(String[] args) throws Exception{
		Tester.test(AppService.class);
	}
}
