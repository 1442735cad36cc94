/*
 * Describes a country as a Region subtype. countryId points at Region.regionId and is the key that
 * City and District reference through FIELD_COUNTRYID. The other fields hold the capital, the
 * native language, 2- and 3-letter codes, a 3-digit numeric code, the main timezone, and a
 * Continent enum declared as a one-digit Integer column. Only getters and setters are present, and
 * no length or format checks are made here, so the annotated lengths are not enforced by this
 * class.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;
import com.calrefen.enums.Continent;

/**
 * 国家
 * 
 */
@Model(description = "国家", inherited = false, updateTime = "2015-04-12 16:15:00")
@PrimaryKey(name = "pk_country", fields = { "countryid" })
public class Country extends Region {
	public static final String MODEL_NAME = "Country";
	// City and District name this constant in their @ForeignKey declarations, so changing its
	// value changes the column those keys point at.
	public static final String FIELD_COUNTRYID = "countryId";
	public static final String FIELD_CAPITAL = "capital";
	public static final String FIELD_LANGUAGE = "language";
	public static final String FIELD_ALPHA2_CODE = "alpha2Code";
	public static final String FIELD_ALPHA3_CODE = "alpha3Code";
	// numericCode is declared as a String of length 3 rather than a number, so a code with leading
	// zeros such as "004" keeps all three digits.
	public static final String FIELD_NUMERIC_CODE = "numericCode";
	public static final String FIELD_TIMEZONE = "timezone";
	public static final String FIELD_CONTINENT = "continent";

	/**
	 * 国家编号
	 */
	@Field(description = "国家编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_country_region", model = Region.class, field = "regionId")
	private int countryId;

	/**
	 * 首都
	 */
	@Field(description = "首都", dataType = DataType.String, length = 100)
	private String capital;

	/**
	 * 语言
	 */
	@Field(description = "本国(主要)语言名称（母语）", dataType = DataType.String, length = 100)
	private String language;

	/**
	 * 2字母编码
	 */
	@Field(description = "2字母简写", dataType = DataType.String, length = 2)
	private String alpha2Code;

	/**
	 * 3字母编码
	 */
	@Field(description = "3字母简写", dataType = DataType.String, length = 3)
	private String alpha3Code;

	/**
	 * 数字编码
	 */
	@Field(description = "3位数字", dataType = DataType.String, length = 3)
	private String numericCode;

	/**
	 * 时区
	 */
	@Field(description = "国家所在主时区", dataType = DataType.String, length = 10)
	private String timezone;

	/**
	 * 所在洲
	 */
	@Field(description = "所在洲", dataType = DataType.Integer, length = 1)
	private Continent continent;

	/**
	 * 获取：国家编号
	 */
	public int getCountryId() {
		// countryId is a primitive int and reads 0 until set.
		return countryId;
	}

	/**
	 * 设置：国家编号
	 */
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	/**
	 * 获取：首都
	 */
	public String getCapital() {
		return capital;
	}

	/**
	 * 设置：首都
	 */
	public void setCapital(String capital) {
		this.capital = capital;
	}

	/**
	 * 获取：本国(主要)语言名称（母语）
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * 设置：本国(主要)语言名称（母语）
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 获取：2字母编码
	 */
	public String getAlpha2Code() {
		// Returns the code exactly as set; nothing checks that it has two letters or is upper
		// case.
		return alpha2Code;
	}

	/**
	 * 设置：2字母编码
	 */
	public void setAlpha2Code(String alpha2Code) {
		this.alpha2Code = alpha2Code;
	}

	/**
	 * 获取：3字母编码
	 */
	public String getAlpha3Code() {
		return alpha3Code;
	}

	/**
	 * 设置：3字母编码
	 */
	public void setAlpha3Code(String alpha3Code) {
		this.alpha3Code = alpha3Code;
	}

	/**
	 * 获取：数字编码
	 */
	public String getNumericCode() {
		return numericCode;
	}

	/**
	 * 设置：数字编码
	 */
	public void setNumericCode(String numericCode) {
		this.numericCode = numericCode;
	}

	/**
	 * 获取：时区
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * 设置：时区
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * 获取：所在洲
	 */
	public Continent getContinent() {
		// The annotation declares a one-digit Integer column while the field holds a Continent
		// value; that conversion is not done in this class.
		return continent;
	}

	/**
	 * 设置：所在洲
	 */
	public void setContinent(Continent continent) {
		this.continent = continent;
	}
}
