/*
 * Issues and looks up access tokens, keeping a process-wide cache keyed by token string in front
 * of the token table. Updating and looking up first drop cached tokens whose expiry has passed;
 * adding does so after a successful insert. getToken answers from the cache when it can, and
 * otherwise loads an unexpired row and caches it. Cache writes happen only after the database call
 * succeeds.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.annotations.test.TestMethod;
import com.calrefen.data.Database;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.entities.Token;
import com.calrefen.test.Tester;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TokenService{
	/**
	 * Starts as a ConcurrentHashMap; the null checks elsewhere replace it with a HashMap only if
	 * it is ever null.
	 */
	private static Map<String, Token> tokens = new ConcurrentHashMap<String, Token>();
	//清除过期的token值
	private static void clearExpiredTokens(){
		if (tokens != null) {
			// Expired tokens are gathered first and removed in a second pass, keyed by their token
			// string.
			List<Token> expiredTokens = new ArrayList<Token>();
			Iterator<Map.Entry<String, Token>>  iterator = tokens.entrySet().iterator();
			Map.Entry<String, Token> t;
			while (iterator.hasNext()) {
				t = iterator.next();
				// Tokens without an expiry time are never evicted from the cache.
				if (t.getValue().getExpiredTime() != null) {
					if (t.getValue().getExpiredTime().getTime() < System.currentTimeMillis()) {
						expiredTokens.add(t.getValue());
					}
				}
			}
			if (expiredTokens.size() > 0) {
				Iterator<Token> tokenIterator = expiredTokens.iterator();
				while (tokenIterator.hasNext()) {
					Token T = tokenIterator.next();
					tokens.remove(T.getToken());
				}
			}
		}
	}
	//添加Token
	@TestMethod(isTested=true, parameters={
		"member","13800000000",
		"2015-03-02 10:00:00",""
	})
	public static Result<Token> addToken(String sType,String sGrant,Date expiredTime,String info) throws SQLException, ModelNotFoundException{
		Token token=new Token();
		token.setExpiredTime(expiredTime);
		token.setGrant(sGrant);
		token.setInfo(info);
		token.setType(sType);
		// The token string is a random UUID with its dashes removed, upper-cased to 32 hex
		// characters.
		token.setToken(UUID.randomUUID().toString().replace("-", "").toUpperCase());	
		Result<Token> result=Database.insert("token",token);
		// A failed insert leaves the cache untouched and returns the failure.
		if(result.isSuccess()){
			if(tokens==null){
				tokens=new HashMap<String,Token>();
			}else{
				clearExpiredTokens();
			}
			tokens.put(token.getToken(), token);
		}
		return result;		
		
	}
	
	public static Result<Token> updateToken(Token token) throws ModelNotFoundException{
		clearExpiredTokens();
		Result<Token> result = null;
		// Stamps the update time before writing; an SQLException is printed and turned into a
		// failure Result carrying its message.
		token.setUpdateTime(new Date(System.currentTimeMillis()));
		try {
			result = Database.update("token", token);
		} catch (SQLException e) {
			e.printStackTrace();
			return new Result<Token>(false,e.getMessage());
		}
		if(result!=null && result.isSuccess()){
			if(tokens==null){
				tokens=new HashMap<String,Token>();
			}
			tokens.put(token.getToken(), token);
		}
		return result;
	}
	
	@TestMethod(parameters={"E2E25AC5BDA24BBA95B276BBB963B823"})
	public static Token getToken(String token) throws SQLException, ModelNotFoundException{
		clearExpiredTokens();
		Token t;
		// A cache hit is returned as is, since expired entries were just evicted.
		if(tokens != null && token != null && tokens.containsKey(token)){
			t = tokens.get(token);
		}else{
			// On a cache miss, only a row whose expiredTime is later than now() is loaded, and a
			// null token string always comes here.
			t = Database.select("token", String.format("{token}={?%s} and {expiredTime}>{?now()}",token), "", Token.class);
			if(t!=null){
				if(tokens == null){
					tokens = new HashMap<String,Token>();
				}
				tokens.put(t.getToken(), t);
			}
			
		}
		return t;
	}	
	public static void main(String[] args) throws Exception{
		Tester.test(TokenService.class);
	}
}
