/*
 * Builds Oracle date filters for a Where clause. Each method swaps reversed bounds, renders each
 * non-null bound as a to_date comparison on the braced field, joins two bounds with "and", and
 * adds the result through the inherited and() call.
 */
package com.calrefen.data.oracle;

import com.calrefen.data.Where;
import com.calrefen.utils.DateUtils;

import java.util.Date;

public class OracleWhere extends Where{

	@Override
	public void andDateRange(String field,Date startDate,Date endDate){
		StringBuffer sb=new StringBuffer();
		if(startDate!=null && endDate!=null){
			// Reversed bounds are swapped only when both are given, so a range passed backwards
			// still yields a non-empty filter.
			if(	endDate.getTime()<startDate.getTime()){
				Date tempTime=startDate;
				startDate=endDate;
				endDate=tempTime;	
			}
		}
		if(startDate!=null){
			sb.append(String.format("{%s} >= to_date('%s','YYYY-MM-DD')",field,DateUtils.format(startDate,"yyyy-MM-dd")));
		}				
		if(endDate!=null){
			if(sb.length()>0) sb.append(" and ");			
			// The end bound is widened to 23:59:59 so the whole last day is included; a row
			// stamped at 18:00 on the end day still matches.
			sb.append(String.format("{%s} <= to_date('%s 23:59:59','YYYY-MM-DD HH24:MI:SS')",field,DateUtils.format(endDate,"yyyy-MM-dd")));
		}
		// With both dates null nothing is added, leaving the clause unchanged.
		if(sb.length()>0) and(sb.toString());		
	}
	@Override
	public void andTimeRange(String field,Date startTime,Date endTime){
		StringBuffer sb=new StringBuffer();
		if(startTime!=null && endTime!=null){
			if(	endTime.getTime()<startTime.getTime()){
				Date tempTime=startTime;
				startTime=endTime;
				endTime=tempTime;	
			}
		}
		if(startTime!=null){
			// Unlike andDateRange, the full time of day is kept on both bounds, so the end is not
			// widened to the day's last second.
			sb.append(String.format("{%s} >= to_date('%s','YYYY-MM-DD HH24:MI:SS')",field,DateUtils.format(startTime,"yyyy-MM-dd HH:mm:ss")));
		}				
		if(endTime!=null){
			if(sb.length()>0) sb.append(" and ");			
			sb.append(String.format("{%s} <= to_date('%s','YYYY-MM-DD HH24:MI:SS')",field,DateUtils.format(endTime,"yyyy-MM-dd HH:mm:ss")));
		}
		if(sb.length()>0) and(sb.toString());		
	}
	
}
