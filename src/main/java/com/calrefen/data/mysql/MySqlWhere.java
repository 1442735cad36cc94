package com.calrefen.data.mysql;

import com.calrefen.data.Where;
import com.calrefen.utils.DateUtils;

import java.util.Date;

/**
 * MySQL 的条件对象：日期用 str_to_date 比较
 */
public class MySqlWhere extends Where {

	@Override
	public void andDateRange(String field, Date startDate, Date endDate) {
		andRange(field, startDate, endDate, "yyyy-MM-dd", " 00:00:00", " 23:59:59");
	}

	@Override
	public void andTimeRange(String field, Date startTime, Date endTime) {
		andRange(field, startTime, endTime, "yyyy-MM-dd HH:mm:ss", "", "");
	}

	private void andRange(String field, Date start, Date end, String format, String startOfDay, String endOfDay) {
		if (start != null && end != null && end.getTime() < start.getTime()) {
			Date temp = start;
			start = end;
			end = temp;
		}
		StringBuilder sb = new StringBuilder();
		if (start != null)
			sb.append(String.format("{%s} >= str_to_date('%s','%%Y-%%m-%%d %%H:%%i:%%s')", field, DateUtils.format(start, format) + startOfDay));
		if (end != null) {
			if (sb.length() > 0)
				sb.append(" and ");
			sb.append(String.format("{%s} <= str_to_date('%s','%%Y-%%m-%%d %%H:%%i:%%s')", field, DateUtils.format(end, format) + endOfDay));
		}
		if (sb.length() > 0)
			and(sb.toString());
	}
}
