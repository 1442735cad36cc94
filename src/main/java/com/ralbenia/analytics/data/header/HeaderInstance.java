/*
 * Holds one process-wide Header; onInit replaces it and keeps it only when the whole Header chain
 * succeeded, so getHeader returns null after a failed init.
 */
package com.ralbenia.analytics.data.header;

public class HeaderInstance {
	
	/**实体*/
	private static Header header;
	
	public static boolean onInit(String from,String versions, String name, 
			String areaId,String userName, String userID, String userPhone, String userImg) {
		
		boolean res = false;
		header = new Header();
		
		if (false == header.onInit(from,versions, name, areaId,userName, userID, userPhone, userImg)) {
			header = null;
		} else {
			res = true;
		}
		return res;
	}
	
	public static Header getHeader() {
		return header;
	}

}
