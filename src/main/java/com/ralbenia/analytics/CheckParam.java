package com.ralbenia.analytics;

import android.content.Context;

import com.ralbenia.common.ConsoleLog;

import java.util.Iterator;
import java.util.Map;

public class CheckParam {
	public static boolean checkInitParam(Context appContext) {
		boolean isSucessed = true;
		if (null == appContext) {
			isSucessed = false;
			ConsoleLog.debug("checkInitParam(): appContext is null");
		}
		return isSucessed;
	}
	
	public static boolean checkPageBeginParam(String pageId) {
		boolean isSucessed = true;
		ConsoleLog.debug("checkPageBeginParam(): pageId="+pageId);
		if (pageId==null || pageId.length()==0) {
			isSucessed = false;
			ConsoleLog.debug("checkPageBeginParam(): pageId is null");
		}
		else if (pageId.length()>128) {
			isSucessed = false;	
			ConsoleLog.debug("checkPageBeginParam(): pageId len="+pageId.length()+" > 128");
		}
		else {
			String regEx = "[A-Za-z0-9_]+";
			if(!pageId.matches(regEx)) {
				isSucessed = false;
				ConsoleLog.debug("checkPageBeginParam(): pageId contains illegal character");
			}
		}
		
		return isSucessed;
	}
	
	public static boolean checkPageEndParam(String pageId) {
		boolean isSucessed = true;
		ConsoleLog.debug("checkPageEndParam(): pageId="+pageId);
		if (pageId==null || pageId.length()==0) {
			isSucessed = false;
			ConsoleLog.debug("checkPageEndParam(): pageId is null");
		}
		else if (pageId.length()>128) {
			isSucessed = false;	
			ConsoleLog.debug("checkPageEndParam(): pageId len="+pageId.length()+" > 128");
		}
		else {
			String regEx = "[A-Za-z0-9_]+";
			if(!pageId.matches(regEx)) {
				isSucessed = false;
				ConsoleLog.debug("checkPageEndParam(): pageId contains illegal character");
			}
		}
		
		return isSucessed;
	}
	
	public static boolean checkEvent1Param(String eventId) {
		boolean isSucessed = true;
		ConsoleLog.debug("checkEvent1Param(): eventId="+eventId);
		if (eventId==null || eventId.length()==0) {
			isSucessed = false;
			ConsoleLog.debug("checkEvent1Param(): eventId is null");
		}
		else if (eventId.length()>128) {
			isSucessed = false;	
			ConsoleLog.debug("checkEvent1Param(): eventId len="+eventId.length()+" > 128");
		}
		else {
			String regEx = "[A-Za-z0-9_]+";
			if(!eventId.matches(regEx)) {
				isSucessed = false;
				ConsoleLog.debug("checkEvent1Param(): eventId contains illegal character");
			}
		}
		
		return isSucessed;
	}
	
	public static boolean checkEvent2Param(String eventId, Map<String, String> mapAttr) {
		boolean isSucessed = true;
		ConsoleLog.debug("checkEvent2Param(): eventId="+eventId);
		if (eventId==null || eventId.length()==0) {
			isSucessed = false;
			ConsoleLog.debug("checkEvent2Param(): eventId is null");
		}
		else if (eventId.length()>128) {
			isSucessed = false;	
			ConsoleLog.debug("checkEvent2Param(): eventId len="+eventId.length()+" > 128");
		}
		else {
			String regEx = "[A-Za-z0-9_]+";
			if(!eventId.matches(regEx)) {
				isSucessed = false;
				ConsoleLog.debug("checkEvent2Param(): eventId contains illegal character");
			}
			else {
				if (null == mapAttr || 0 == mapAttr.size()) {
					isSucessed = false;
					ConsoleLog.debug("checkEvent2Param(): mapAttr is null");
				}
				else {
					int mapNum = 0;
					Iterator<Map.Entry<String, String>> iter = mapAttr.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						if ( 10 <= mapNum) {
							iter.remove();
					        continue;
					      }
					     
						String key = entry.getKey();
						String val = entry.getValue();
						ConsoleLog.debug("checkEvent2Param(): mapAttr: key="+key+" val="+val);
						if (key==null || key.length()==0) {
							ConsoleLog.debug("checkEvent2Param(): mapAttr: key is null");
							iter.remove();
							continue;
						}
						else if (key.length()>128) {
							ConsoleLog.debug("checkEvent2Param(): mapAttr: key len="+key.length()+" > 128");
							iter.remove();
							continue;
						}
						else {
							String regEx2 = "[A-Za-z0-9_]+";
							if( !key.matches(regEx2) ) {
								ConsoleLog.debug("checkEvent2Param(): mapAttr: key contains illegal character");
								iter.remove();
								continue;
							}
						}
						
						if (val!=null && val.length() > 0) {
							if (val.length()>256) {
								ConsoleLog.debug("checkEvent2Param(): mapAttr: val len="+val.length()+" > 256");
								iter.remove();
								continue;	
							}
							else {
								String regEx2 = "[A-Za-z0-9_]+";
								if( !val.matches(regEx2) ) {
									ConsoleLog.debug("checkEvent2Param(): mapAttr: val contains illegal character");
									iter.remove();
									continue;
								}
							}
						}
						
						mapNum++;
					}
					
					if (mapNum==0) {
						isSucessed = false;
						ConsoleLog.debug("checkEvent2Param(): mapAttr no valid data");
					}
					
				}
			}
		}
		
		return isSucessed;
	}
	
	public static boolean checkEvent3Param(String eventId, Map<String, String> mapAttr, int value) {
		boolean isSucessed = true;
		ConsoleLog.debug("checkEvent3Param(): eventId="+eventId);
		if (eventId==null || eventId.length()==0) {
			isSucessed = false;
			ConsoleLog.debug("checkEvent3Param(): eventId is null");
		}
		else if (eventId.length()>128) {
			isSucessed = false;	
			ConsoleLog.debug("checkEvent3Param(): eventId len="+eventId.length()+" > 128");
		}
		else {
			String regEx = "[A-Za-z0-9_]+";
			if(!eventId.matches(regEx)) {
				isSucessed = false;
				ConsoleLog.debug("checkEvent3Param(): eventId contains illegal character");
			}
			else {
				if (null == mapAttr || 0 == mapAttr.size()) {
					isSucessed = false;
					ConsoleLog.debug("checkEvent3Param(): mapAttr is null");
				}
				else {
					int mapNum = 0;
					Iterator<Map.Entry<String, String>> iter = mapAttr.entrySet().iterator(); 
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						if ( 10 <= mapNum) {
							iter.remove();
					        continue;
					      }
						
						String key = entry.getKey();
						String val = entry.getValue();
						ConsoleLog.debug("checkEvent3Param(): mapAttr: key="+key+" val="+val);
						if (key==null || key.length()==0) {
							ConsoleLog.debug("checkEvent3Param(): mapAttr: key is null");
							iter.remove();
							continue;
						}
						else if (key.length()>128) {
							ConsoleLog.debug("checkEvent3Param(): mapAttr: key len="+key.length()+" > 128");
							iter.remove();
							continue;
						}
						else {
							String regEx2 = "[A-Za-z0-9_]+";
							if( !key.matches(regEx2) ) {
								ConsoleLog.debug("checkEvent3Param(): mapAttr: key contains illegal character");
								iter.remove();
								continue;
							}
						}
						
						if (val!=null && val.length() > 0) {
							if (val.length()>256) {
								ConsoleLog.debug("checkEvent3Param(): mapAttr: val len="+val.length()+" > 256");
								iter.remove();
								continue;	
							}
							else {
								String regEx2 = "[A-Za-z0-9_]+";
								if( !val.matches(regEx2) ) {
									ConsoleLog.debug("checkEvent3Param(): mapAttr: val contains illegal character");
									iter.remove();
									continue;
								}
							}
						}
						
						mapNum++;
					}
					
					if (mapNum==0) {
						isSucessed = false;
						ConsoleLog.debug("checkEvent3Param(): mapAttr no valid data");
					}
					else {
						ConsoleLog.debug("checkEvent3Param(): int value="+value);
					}
					
				}
			}
		}

		return isSucessed;
	}
}
