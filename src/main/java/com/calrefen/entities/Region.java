package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

/**
 * 行政区域（国家、省份、城市、区县的公共部分）
 *
 */
@Model(description = "行政区域")
@PrimaryKey(name = "pk_region", fields = "regionId")
public class Region {
	/**
	 * 区域编号
	 */
	@Field(dataType = DataType.Integer, description = "区域编号", nullable = false, length = 10)
	private int regionId;
	/**
	 * 名称
	 */
	@Field(dataType = DataType.String, description = "名称", nullable = false, length = 100)
	private String name;
}
