/*
 * Describes a city in the annotation-driven data model. Each field carries @Field column metadata
 * and @ForeignKey links, and each FIELD_ constant equals the name of its matching field. City
 * extends Region, and its cityId points at Region's regionId, while countryId and provinceId point
 * at Country and Province. The class holds plain state with getters and setters, with no logic or
 * checks.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

/**
 * 城市
 * 
 */
@Model(description = "城市", inherited = false, updateTime = "2015-04-12 18:48:00")
@PrimaryKey(name = "pk_city", fields = { City.FIELD_CITYID })
public class City extends Region {
	public static final String MODEL_NAME = "City";
	// Used by the @PrimaryKey annotation above, so renaming the cityId field means changing this
	// value as well.
	public static final String FIELD_CITYID = "cityId";
	// The value is "isHot", the field name, not the name of the isPopular accessor.
	public static final String FIELD_ISHOT = "isHot";
	public static final String FIELD_COUNTRYID = "countryId";
	public static final String FIELD_PROVINCEID = "provinceId";

	/**
	 * 城市编号
	 */
	@Field(description = "城市编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_city_region", model = Region.class, field = "regionId")
	private int cityId;

	/**
	 * 国家编号
	 */
	@Field(description = "国家编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_city_country", model = Country.class, field = Country.FIELD_COUNTRYID)
	private int countryId;

	/**
	 * 省份编号
	 */
	@Field(description = "省份编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_city_province", model = Province.class, field = "provinceId")
	private int provinceId;

	/**
	 * 是否热门
	 */
	@Field(description = "是否热门城市", dataType = DataType.Boolean, defaultValue = "false")
	private boolean isHot;

	/**
	 * 获取：城市编号
	 */
	public int getCityId() {
		// cityId is a primitive int, so it reads 0 until set, never null.
		return cityId;
	}

	/**
	 * 设置：城市编号
	 */
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	/**
	 * 获取：国家编号
	 */
	public int getCountryId() {
		return countryId;
	}

	/**
	 * 设置：国家编号
	 */
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	/**
	 * 获取：省份编号
	 */
	public int getProvinceId() {
		return provinceId;
	}

	/**
	 * 设置：省份编号
	 */
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	/**
	 * 获取：是否热门城市
	 */
	public boolean isPopular() {
		// isPopular and isHot read the same isHot field, so a write through either setter shows up
		// in both getters.
		return isHot;
	}

	/**
	 * 设置：是否热门城市
	 */
	public void setPopular(boolean isPopular) {
		this.isHot = isPopular;
	}

	/**
	 * 获取：是否热门城市
	 */
	public boolean isHot() {
		return isHot;
	}

	/**
	 * 设置：是否热门城市
	 */
	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}
}
