package com.ralbenia.analytics.data.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.Common;
import com.ralbenia.common.ConsoleLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Geo {
	Context context;
	
	private Double gpsLat;
	private Double gpsLon;
	private Long gpsTime;
	
	private Double networkLat;
	private Double networkLon;
	private Long networkTime;
	
	private Long time;
	private final Long MAX_EFFECT_TIME = (long) 300;
	
	public Geo() {
		
	}
	
	public boolean onInit() {
		// 初始化位置数据
		boolean isSucessed = true;
		
		try {
			context = AnalyticsConfig.getAppContext();
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			
			Location gpsLocation = lastKnown(lm, LocationManager.GPS_PROVIDER);  
			Location networkLocation = lastKnown(lm, LocationManager.NETWORK_PROVIDER);

			initValues(gpsLocation, networkLocation);
			// 启动GPS/NETWORK监听
			startListener(lm);
			
		} catch (Exception e) {
			isSucessed = false;
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		} 
		
		return isSucessed;
	}
	
	private void initValues(Location gpsLocation, Location networkLocation) {
		if (gpsLocation != null) {
			gpsTime = Common.currentTime();
			gpsLat = gpsLocation.getLatitude();
			gpsLon = gpsLocation.getLongitude();

			ConsoleLog.debug("initValues gps lat=" + gpsLat +" lon="+gpsLon);
		}
		if (networkLocation != null ) {
			networkTime = Common.currentTime();
			networkLat = networkLocation.getLatitude();
			networkLon = networkLocation.getLongitude();
			
			ConsoleLog.debug("initValues network lat=" + networkLat +" lon="+networkLon);
		}

		ConsoleLog.debug("initValues lat=" + getLat() +" lon="+getLon());
	}
	
	/** the Geo whose listeners are registered; a newer one takes their place */
	private static Geo listening;

	// Turn on the Location Updates
	@SuppressLint("MissingPermission")
	private void startListener(LocationManager lm) {
		if (listening != null) {
			lm.removeUpdates(listening.gpsListener);
			lm.removeUpdates(listening.networkListener);
		}
		listening = this;
		requestUpdates(lm, LocationManager.GPS_PROVIDER, gpsListener);
		requestUpdates(lm, LocationManager.NETWORK_PROVIDER, networkListener);	
	}
	
	@SuppressLint("MissingPermission")
	private Location lastKnown(LocationManager lm, String provider) {
		try {
			return lm.getLastKnownLocation(provider);
		} catch (RuntimeException e) {
			ConsoleLog.error("run error: " + e.getMessage());
			return null;
		}
	}
	
	@SuppressLint("MissingPermission")
	private void requestUpdates(LocationManager lm, String provider, LocationListener listener) {
		try {
			lm.requestLocationUpdates(provider, 10*1000, 10, listener);
		} catch (RuntimeException e) {
			ConsoleLog.error("run error: " + e.getMessage());
		}
	}
	
    private final LocationListener gpsListener = new LocationListener() {
    	@Override
        public void onLocationChanged(Location location) {
            if (location != null) {
            	
            	gpsTime = Common.currentTime();
            	gpsLat = location.getLatitude();
				gpsLon = location.getLongitude();
				ConsoleLog.debug("gpsListener lat="+String.valueOf(gpsLat) +" lon="+String.valueOf(gpsLon));
            }
        }
        
        @Override
        public void onProviderDisabled(String arg0) {  
        }
       
        @Override
        public void onProviderEnabled(String arg0) {
         
        }
        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
          
        }
    };
	
	private final LocationListener networkListener = new LocationListener() {
		@Override
        public void onLocationChanged(Location location) {
            if (location != null) {
            	networkTime = Common.currentTime();
            	networkLat = location.getLatitude();
				networkLon = location.getLongitude();
				ConsoleLog.debug("networkListener lat="+String.valueOf(networkLat) +" lon="+String.valueOf(networkLon));
            }
        }

        @Override
        public void onProviderDisabled(String arg0) {
 
        }

        @Override
        public void onProviderEnabled(String arg0) {
 
        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
 
        }
    };

	public Double getLat() {
		Long nowTime = Common.currentTime();
		
		if (gpsTime != null) {
			// 判断数据是否在有效期内, gps和network数据均有效时，使用gps数据
			if ((nowTime - gpsTime) <= MAX_EFFECT_TIME ) {
				return gpsLat;
			}
			if (networkTime == null || (nowTime - networkTime) > MAX_EFFECT_TIME ) {
				return gpsLat;
			}
		}
		 // 判断数据是否在有效期内
		if (networkTime != null) {
			if ((nowTime - networkTime) <= MAX_EFFECT_TIME) {
				if (gpsTime == null || (nowTime - gpsTime) > MAX_EFFECT_TIME) {
					return networkLat;
				}
			}
			else 
				if (gpsTime == null) {
					return networkLat;
				}	
		}
			
		return null;	
	}
	
	public Double getLon() {
		Long nowTime = Common.currentTime();
		
		if (gpsTime != null ) {
			// 判断数据是否在有效期内, gps和network数据均有效时，使用gps数据
			if ((nowTime - gpsTime) <= MAX_EFFECT_TIME ) {
				return gpsLon;
			}
			if (networkTime == null || (nowTime - networkTime) > MAX_EFFECT_TIME ) {
				return gpsLon;
			}
		}
		 // 判断数据是否在有效期内
		if (networkTime != null) {
			if ((nowTime - networkTime) <= MAX_EFFECT_TIME) {
				if (gpsTime == null || (nowTime - gpsTime) > MAX_EFFECT_TIME) {
					return networkLon;
				}
			}
			else 
				if (gpsTime == null) {
					return networkLon;
				}	
		}
			
		return null;	
	}
	
	public JSONObject toJson() {
		JSONObject geoObj = new JSONObject();
		
		try {
			Double Latx = getLat();
			Double Lonx = getLon();
			
			if (Latx != null) {
				geoObj.put("lat", Latx);
			}
			if (Lonx != null) {
				geoObj.put("lon", Lonx);
			}
			
			geoObj.put("time", Common.currentTime());
			
			String addStr = null;
			if (context != null && Latx != null && Lonx != null) {
				addStr = convertAddress(context, Latx, Lonx);
			}
			
			if (addStr != null && addStr.length() > 0) {
				geoObj.put("addStr", addStr);
			}
		} catch (Exception e) {
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		}
		
		return geoObj;
	}
	
	public String convertAddress(Context context, double latitude, double longitude) {
	    Geocoder mGeocoder = new Geocoder(context, Locale.getDefault());
	    StringBuilder mStringBuilder = new StringBuilder();
	    try {
	    	List<Address> mAddresses = mGeocoder.getFromLocation(latitude, longitude, 1);
	    	if (!mAddresses.isEmpty()) {
	    		Address address = mAddresses.get(0);
	    		
	    		mStringBuilder.append(address.getCountryName()).append(", ").append(address.getAdminArea()).append(", ").append(address.getLocality());
	    	}
	    } 
	    catch (IOException e) {
	    	e.printStackTrace();
	    }
	    return mStringBuilder.toString();
	}
}
