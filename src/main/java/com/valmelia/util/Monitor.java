/*
 * Builds analytics event parameter objects and reports them through StatService as key-value
 * events. CountEvent sends a one-off custom event, and PageEvent begins or ends a timed event
 * depending on optsType. The Get* factories fill a CountEvent or PageEvent only with non-empty
 * arguments. The reported properties come from the stored area id plus the name, path and type of
 * the public object.
 */
package com.valmelia.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;

public class Monitor {

	/**
	 * Empty or null values are kept out of the Properties because Properties, being a Hashtable,
	 * throws on a null value. public_params must be non-null.
	 */
	public static void CountEvent(Context context, String eventId, CountEvent public_params, CountEvent private_params){
		Properties prop = new Properties();
		String areaId = SharedUtils.getAreaId(context);
		String title = public_params.getName();
		String path = public_params.getPath();
		String type = public_params.getType();
		
		if(!TextUtils.isEmpty(areaId))
			prop.setProperty("areaId", areaId);
		// The event's name is sent under the key "title", not "name".
		if(!TextUtils.isEmpty(title))
			prop.setProperty("title", title);
		if(!TextUtils.isEmpty(path))
			prop.setProperty("path", path);
		if(!TextUtils.isEmpty(type))
			prop.setProperty("type", type);
		
		StatService.trackCustomKVEvent(context, eventId, prop);
	}
	
	
	/**
	 * Builds the same properties as CountEvent, then opens or closes a timed event under eventId.
	 * optsType must be non-null.
	 */
	public static void PageEvent(Context context, String optsType ,String eventId,  PageEvent public_params, PageEvent private_params){
		Properties prop = new Properties();
		String areaId = SharedUtils.getAreaId(context);
		String title = public_params.getName();
		String path = public_params.getPath();
		String type = public_params.getType();
		
		if(!TextUtils.isEmpty(areaId))
			prop.setProperty("areaId", areaId);
		if(!TextUtils.isEmpty(title))
			prop.setProperty("title", title);
		if(!TextUtils.isEmpty(path))
			prop.setProperty("path", path);
		if(!TextUtils.isEmpty(type))
			prop.setProperty("type", type);
		// Only the exact string "start" begins the event. Any other value, such as "Start" or
		// "stop", ends it.
		if(optsType.equals("start")){
			StatService.trackCustomBeginKVEvent(context, eventId, prop);
		}else{
			StatService.trackCustomEndKVEvent(context, eventId, prop);
		}
	}
	
	
	
	
	/**
	 * Returns a new CountEvent in which each empty or null argument leaves its field unset. For
	 * example, ("home", "", null) sets only the name.
	 */
	public static CountEvent GetPublicCountEvent(String name, String type, String path){
		CountEvent public_params = new CountEvent();
		if(!TextUtils.isEmpty(name))
			public_params.setName(name);
		if(!TextUtils.isEmpty(type))
			public_params.setType(type);
		if(!TextUtils.isEmpty(path))
			public_params.setPath(path);
		return public_params;
	}
	
	
	
	/**
	 * Works like GetPublicCountEvent and also sets remarks and the infos map. Null or empty values
	 * leave those fields unset.
	 */
	public static CountEvent GetPrivateCountEvent(String name, String type, String path,  String remarks,Map<String, String> infos){
		CountEvent private_params = new CountEvent();
		if(!TextUtils.isEmpty(name))
			private_params.setName(name);
		if(!TextUtils.isEmpty(type))
			private_params.setType(type);
		if(!TextUtils.isEmpty(path))
			private_params.setPath(path);
		if(!TextUtils.isEmpty(remarks))
			private_params.setRemarks(remarks);
		// The null check comes first, so size() is never called on a null map.
		if(!(infos == null) && !(infos.size()<=0))
			private_params.setInfos(infos);
		return private_params;
	}
	
	/**
	 * The PageEvent counterpart of GetPublicCountEvent, with the same rule that empty arguments
	 * are skipped.
	 */
	public static PageEvent GetPublicPageEvent(String name, String type, String path){
		PageEvent public_params = new PageEvent();
		if(!TextUtils.isEmpty(name))
			public_params.setName(name);
		if(!TextUtils.isEmpty(type))
			public_params.setType(type);
		if(!TextUtils.isEmpty(path))
			public_params.setPath(path);
		return public_params;
	}
	
	
	
	/**
	 * The PageEvent counterpart of GetPrivateCountEvent, including the null and empty-map checks
	 * on infos.
	 */
	public static PageEvent GetPrivatePageEvent(String name, String type, String path,  String remarks,Map<String, String> infos){
		PageEvent private_params = new PageEvent();
		if(!TextUtils.isEmpty(name))
			private_params.setName(name);
		if(!TextUtils.isEmpty(type))
			private_params.setType(type);
		if(!TextUtils.isEmpty(path))
			private_params.setPath(path);
		if(!TextUtils.isEmpty(remarks))
			private_params.setRemarks(remarks);
		if(!(infos == null) && !(infos.size()<=0))
			private_params.setInfos(infos);
		return private_params;
	}
	
	
	
}
