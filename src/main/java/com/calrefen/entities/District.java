/*
 * Describes a district or county. Unlike City and Country it does not extend Region, yet its
 * districtId still points at Region.regionId. It also keeps cityId, provinceId and countryId as
 * foreign keys to City, Province and Country, so a district carries its full chain of parents
 * directly. The class holds only state with getters and setters, and nothing here checks that the
 * three parent ids agree with each other.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

/**
 * 地区(区/县)
 * 
 */
@Model(description = "地区/县", inherited = false, updateTime = "2015-04-12 18:47:00")
@PrimaryKey(name = "pk_district", fields = { "districtid" })
public class District {
	public static final String MODEL_NAME = "District";
	// Matches the explicit name given in the districtId @Field annotation; change both together.
	public static final String FIELD_DISTRICTID = "districtId";
	// City.FIELD_CITYID is the column this class's cityId foreign key targets.
	public static final String FIELD_CITYID = "cityId";
	public static final String FIELD_COUNTRYID = "countryId";
	public static final String FIELD_PROVINCEID = "provinceId";

	/**
	 * 区编号
	 */
	@Field(description = "地区编号", name = "districtId", dataType = DataType.Integer, nullable = false)
	@ForeignKey(name = "fk_district_region", model = Region.class, field = "regionId")
	private int districtId;

	/**
	 * 城市编号
	 */
	@Field(description = "城市编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_district_city", model = City.class, field = City.FIELD_CITYID)
	private int cityId;

	/**
	 * 国家编号
	 */
	@Field(description = "国家编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_district_country", model = Country.class, field = Country.FIELD_COUNTRYID)
	private int countryId;

	/**
	 * 省份编号
	 */
	@Field(description = "省份编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_district_province", model = Province.class, field = "provinceId")
	private int provinceId;

	/**
	 * 获取：区编号
	 */
	public int getDistrictId() {
		// Every id here is a primitive int, so an unset id reads 0 rather than null.
		return districtId;
	}

	/**
	 * 设置：区编号
	 */
	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	/**
	 * 获取：城市编号
	 */
	public int getCityId() {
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
}
