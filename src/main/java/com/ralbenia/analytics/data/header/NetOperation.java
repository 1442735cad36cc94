/*
 * Reads carrier details for the header from the telephony service of the app context. onInit
 * fetches the TelephonyManager and fills two fields, and toJson writes only the fields that were
 * set. Any exception during the lookup is logged and makes onInit return false.
 */
package com.ralbenia.analytics.data.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.ConsoleLog;

import org.json.JSONObject;

/**
 * 
 * 运营商
 *
 */
public class NetOperation {
	private String operatorName;
	private String phoneNumber;
	
	public boolean onInit() {
		boolean res = false;

		try {
			TelephonyManager t = (TelephonyManager) AnalyticsConfig
					.getAppContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			initValues(t);
			res = true;
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return res;
	}
	
	@SuppressLint("MissingPermission")
	private void initValues(TelephonyManager t) {
		// Operator Name
		String operator = t.getSimOperator();

		// The SIM operator code is matched against fixed strings; an unmatched code leaves
		// operatorName null, so "no" is omitted from the JSON. A null operator string throws here,
		// which onInit catches and reports as failure.
		if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
			operatorName = "CMCC";
		} else if (operator.equals("46001")) {
			operatorName = "CUCC";
		} else if (operator.equals("46003")) {
			operatorName = "CTCC";
		}
		
		// Phone Number
			phoneNumber = t.getLine1Number();

	}
	
	public JSONObject toJson() {
		JSONObject ceObj = new JSONObject();

		try {
			if (operatorName != null) {
				ceObj.put("no", operatorName);
			}

			if (phoneNumber != null) {
				ceObj.put("pn", phoneNumber);
			}
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return ceObj;
	}

}
