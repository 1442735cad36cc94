/*
 * Stores and looks up mobile numbers in the Mobile table. addMobile requires a number and rejects
 * one already present. It generates a random mobileId when none is set, then inserts. The lookups
 * by number or id return null for empty input without querying.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.data.Database;
import com.calrefen.data.Entity;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.entities.Mobile;
import com.calrefen.utils.StringUtils;

import java.sql.SQLException;

public class MobileService {
	public static boolean exists(String mobileNumber) throws ProviderNotFoundException, ModelNotFoundException,SQLException{
		return Database.count("Mobile", String.format("{%s}={?%s}", "mobileNumber",mobileNumber))>0;
	}
	public static Result<?> addMobile(Mobile mobile) throws SQLException, ModelNotFoundException{
		if(mobile!=null){
			if(StringUtils.isNullOrEmpty(mobile.getMobileNumber())){
				return new Result<Object>(false, "手机号不能为空。");
			}else{
				try {
					// If the existence check throws ProviderNotFoundException or
					// ModelNotFoundException, the trace is printed and the insert goes ahead
					// without the duplicate check; an SQLException still propagates.
					if(exists(mobile.getMobileNumber())){
						return new Result<Object>(false, "号码已经存在。");
					}
				} catch (ProviderNotFoundException e) {
					e.printStackTrace();
				} catch (ModelNotFoundException e) {
					e.printStackTrace();
				}
			}
			// A caller-supplied mobileId is kept; only an empty one is replaced.
			if(StringUtils.isNullOrEmpty(mobile.getMobileId())){
				mobile.setMobileId(StringUtils.randomUUID());
			}
			return Database.insert("Mobile", mobile);
		}else{
			return new Result<Object>(false);
		}
	}
	public static Mobile getMobileByMobileNumber(String mobileNumber) throws SQLException, ModelNotFoundException{
		if(!StringUtils.isNullOrEmpty(mobileNumber)){
			return Database.select("Mobile", String.format("{%s}={?%s}","mobileNumber",mobileNumber), "", Mobile.class);
		}
		return null;
	}
	public static Mobile getMobileByMobileId(String mobileId) throws SQLException, ModelNotFoundException{
		if(!StringUtils.isNullOrEmpty(mobileId)){
			return Database.select("Mobile", String.format("{%s}={?%s}","mobileId",mobileId), "", Mobile.class);
		}
		return null;
	}
	/**
	 * 根据手机号获取手机编号
	 * @param mobileNumber
	 * @return
	 * @throws SQLException
	 * @throws ModelNotFoundException
	 */
	public static String getMobileId(String mobileNumber) throws SQLException, ModelNotFoundException{
		// Selects only the mobileId column into a generic Entity and returns null when no row
		// matches.
		Entity entity= Database.select("Mobile", "mobileId", String.format("{%s}={?%s}","mobileNumber",mobileNumber), "");
		if(entity!=null){
			return entity.getString("mobileId");
		}
		return null;
	}
}
