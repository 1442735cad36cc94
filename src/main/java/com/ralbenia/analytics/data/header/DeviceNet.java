package com.ralbenia.analytics.data.header;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.Common;
import com.ralbenia.common.ConsoleLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONObject;

public class DeviceNet {
	public boolean onInit(){
		return true;
	}

	private class NetInfo {
		// 用户IP
	    public String ip;
	    // 联网方式
	    public String nt;
	    
	    public NetInfo() {}
	}
	  
	private NetInfo getNetInfo() {
		NetInfo info = new NetInfo();
		
		try {
			Context appContext = AnalyticsConfig.getAppContext();
			ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		    
		    /// 网络类型
			int netType = (networkInfo).getType();
			// mobile data network
			if (netType == ConnectivityManager.TYPE_MOBILE) {
				// 获取IP
				info.ip = getIpFromMobile();
				// 获取运营商信息并归一化网络类型
				info.nt = getMobileType(networkInfo);
			}
			else if (ConnectivityManager.TYPE_WIFI == netType) {
				WifiManager wm = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wmInfo = wm.getConnectionInfo();
				if (null != wmInfo) {
					// 获取IP
					info.ip = getIpfromWifi(wmInfo);
					// wifi
					info.nt = "wifi";
				}
			}
		}
		catch (Exception e) {
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		}
		
		return info;	
	}
	
	private String getIpFromMobile() {
		String ip = null;
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
		    while (ip == null && en.hasMoreElements()) {
		    	NetworkInterface intf = en.nextElement();  
		        Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();

		        while (enumIpAddr.hasMoreElements()) {
		        	InetAddress inetAddress = enumIpAddr.nextElement();
		            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
		    	        ip = inetAddress.getHostAddress().toString();
		    	        break;
		            }
		        }
		    }
		}
		catch (Exception e) {
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
			ip = null;
		}
		            
	    return ip;
	}

	private String getMobileType(NetworkInfo networkInfo) {
		String ct;
		int NetType = networkInfo.getSubtype();
		switch (NetType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_CDMA:
				ct = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				ct = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				ct = "4G";
				break;
			default: {
				String subName = networkInfo.getSubtypeName();
				// TD-SCDMA  networkType is 17
				if ( subName.equalsIgnoreCase("TD-SCDMA") 
			           || subName.equalsIgnoreCase("WCDMA") 
			           || subName.equalsIgnoreCase("CDMA2000") ){
					ct = "3G";
				} 
				else {
					ct = subName;
				}
				break;
            }
		}
		return ct;
	}	
		
	private String getIpfromWifi(WifiInfo wifiInfo) {
		int ipAddress = wifiInfo.getIpAddress();
	
		return Common.intToIp(ipAddress);
	}
	
	public JSONObject toJson() {
		JSONObject netObj = new JSONObject();
		
		try {
			NetInfo info = getNetInfo();
			if (info.ip != null) {
				netObj.put("ip", info.ip);
			}
			if (info.nt != null) {
				netObj.put("nt", info.nt);
			}
		} catch (Exception e) {
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		}
		
		return netObj;
	}
}
