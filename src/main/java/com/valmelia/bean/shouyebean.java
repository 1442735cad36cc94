/*
 * Serializable holder for one entry: control id, sort id, icon data, ad and remark strings, a
 * nested shouyeiremarkbean and a list of shouyeitembean. The accessors only store and return
 * references, so the list and the nested object are shared with whoever set them.
 */
package com.valmelia.bean;

import java.io.Serializable;
import java.util.List;

public class shouyebean implements Serializable {
	private String controlId;
	/**
	 * The field shares its name with its type; inside this class the simple name in an expression
	 * resolves to this field, not the class.
	 */
	private shouyeiremarkbean shouyeiremarkbean;
	private String icodata;
	private List<shouyeitembean> shouyeitembeans;
	private String sortId;

	//广告
	private String AD;
	/**
	 * iremarks is a plain string kept beside the nested shouyeiremarkbean, and nothing here keeps
	 * the two in step.
	 */
	private String iremarks;

	public String getAD() {
		return AD;
	}

	public void setAD(String AD) {
		this.AD = AD;
	}

	public String getIremarks() { return iremarks; }

	public void setIremarks(String iremarks) { this.iremarks = iremarks; }

	public shouyeiremarkbean getShouyeiremarkbean() {
		return shouyeiremarkbean;
	}

	public void setShouyeiremarkbean(shouyeiremarkbean shouyeiremarkbean) {
		this.shouyeiremarkbean = shouyeiremarkbean;
	}

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getControlId() {
		return controlId;
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	public String getIcodata() {
		return icodata;
	}

	public void setIcodata(String icodata) {
		this.icodata = icodata;
	}

	public List<shouyeitembean> getShouyeitembeans() {
		return shouyeitembeans;
	}

	public void setShouyeitembeans(List<shouyeitembean> shouyeitembeans) {
		this.shouyeitembeans = shouyeitembeans;
	}
}
