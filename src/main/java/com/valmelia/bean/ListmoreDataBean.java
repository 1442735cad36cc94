/*
 * Holds two lists of listCompanyBean, custs and uncusts, with plain accessors; both are null until
 * set, and the getters return the stored list itself.
 */
package com.valmelia.bean;

import java.util.List;

/** 
 * 公司总体数据
 */
public class ListmoreDataBean {
	
	private List<listCompanyBean> custs;
	private List<listCompanyBean> uncusts;
	
	public List<listCompanyBean> getCusts() {
		return custs;
	}
	public void setCusts(List<listCompanyBean> custs) {
		this.custs = custs;
	}
	public List<listCompanyBean> getUncusts() {
		return uncusts;
	}
	public void setUncusts(List<listCompanyBean> uncusts) {
		this.uncusts = uncusts;
	}
	
	
}
