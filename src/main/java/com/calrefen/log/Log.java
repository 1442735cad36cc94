package com.calrefen.log;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;
import com.calrefen.utils.DateUtils;

import java.util.Date;

/**
 * 日志
 */
@Model(name = "Log", description = "日志")
@PrimaryKey(name = "pk_log", fields = "logId")
public class Log {
	/**
	 * 日志编号
	 */
	@Field(dataType = DataType.Integer, description = "日志编号", nullable = false, isAutoIncrement = true, length = 20)
	private Long logId;
	/**
	 * 标题
	 */
	@Field(dataType = DataType.String, description = "标题", length = 200)
	private String title;
	/**
	 * 级别
	 */
	@Field(dataType = DataType.Integer, description = "级别", nullable = false, length = 2)
	private LogLevel level;
	/**
	 * 内容
	 */
	@Field(dataType = DataType.String, description = "内容", length = 4000)
	private String content;
	/**
	 * 类型
	 */
	@Field(dataType = DataType.String, description = "类型", length = 50)
	private String type;
	/**
	 * 来源
	 */
	@Field(dataType = DataType.String, description = "来源", length = 200)
	private String source;
	/**
	 * 用户
	 */
	@Field(dataType = DataType.String, description = "用户", length = 50)
	private String user;
	/**
	 * 时间
	 */
	@Field(dataType = DataType.Date, description = "时间", nullable = false)
	private Date time;

	public Log(String title, LogLevel level, String content, String type, String source, String user, Date time) {
		this.title = title;
		this.level = level;
		this.content = content;
		this.type = type;
		this.source = source;
		this.user = user;
		this.time = time;
	}

	public LogLevel getLevel() {
		return level;
	}

	/**
	 * 输出到控制台和文本日志的一行：时间 [级别] 标题 内容
	 */
	@Override
	public String toString() {
		return String.format("%s [%s] %s%s", DateUtils.format(time, "yyyy-MM-dd HH:mm:ss"), level,
				title != null ? title + " " : "", content);
	}
}
