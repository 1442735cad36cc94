/*
 * Province is a stored region record that adds a country link and a capital name to the Region it
 * extends. Its provinceId is both the primary key and a foreign key to Region.regionId, so each
 * province row shares its id with a region row. Its countryId points at a Country. The FIELD_
 * constants hold the property names used to refer to this model's fields.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

/**
 * 省份
 *
 */
@Model(description = "省份", updateTime = "2015-04-12 18:22:00", inherited = false)
@PrimaryKey(name = "pk_province", fields = {"provinceId"})
public class Province extends Region{
	/**模型名称*/
	public final static String MODEL_NAME = "Province";
	/**字段名 - 省份编号*/
	public final static String FIELD_PROVINCEID = "provinceId";
	/**字段名 - 国家编号*/
	public final static String FIELD_COUNTRYID = "countryId";
	/**字段名 - 省会*/
	public final static String FIELD_CAPITAL = "capital";
	/**
	 * 省份编号
	 */
	@Field(dataType = DataType.Integer, description = "省份编号", nullable = false, length = 10)
	@ForeignKey(model = Region.class, field = "regionId", name = "fk_province_region")
	private int provinceId;
	/**
	 * 国家编号
	 */
	@Field(dataType = DataType.Integer, description = "国家编号", nullable = false, length = 10)
	@ForeignKey(model = Country.class, field = "countryId", name = "fk_province_country")
	private int countryId;
	/**
	 * 省会
	 */
	@Field(dataType = DataType.String, description = "省会", length = 100)
	private String capital;
	
	
	/**
	 * 获取省份编号
	 * @return	省份编号
	 */
	public int getProvinceId() {
		// Returns 0 until set, since an int field has no null state.
		return provinceId;
	}
	/**
	 * 设置省份编号
	 * @param provinceid	省份编号
	 */
	public void setProvinceId(int provinceid) {
		this.provinceId = provinceid;
	}
	/**
	 * 获取国家编号
	 * @return	国家编号
	 */
	public int getCountryId() {
		return countryId;
	}
	/**
	 * 设置国家编号
	 * @param countryId 国家编号
	 */
	public void setCountryId(int countryId) {
		// The id is stored as given; nothing here checks that it names an existing Country.
		this.countryId = countryId;
	}
	/**
	 * 获取省会
	 * @return	省会
	 */
	public String getCapital() {
		return capital;
	}
	/**
	 * 设置省会
	 * @param capital	省会
	 */
	public void setCapital(String capital) {
		this.capital = capital;
	}
	
}
