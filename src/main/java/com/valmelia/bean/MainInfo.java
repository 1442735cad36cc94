/*
 * Serializable holder of string fields: v1 to v5, sequence and order numbers, type names, an icon,
 * a URL field and load settings. Each field has a getter and setter that only store and return the
 * value. Field declarations are spread between the accessors, so the full field list has to be
 * read across the whole class.
 */
package com.valmelia.bean;

import java.io.Serializable;

public class MainInfo implements Serializable {
	/**
	 * Fixed at 1 so that instances written before a compatible change still deserialize; changing
	 * it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String seqno;
	private String systype;
	private String ordernum;
	private String mdtpyename;
	private String cMDTPYE;
	private String mdico;
	private String belongsapptype;
	private String uRLADR;
	private String v1;

	/**
	 * v5 is declared just below this getter, and lOADTYPE and lOADORDERNUM further down are
	 * declared after theirs, which Java allows.
	 */
	public String getV5() {
		return v5;
	}

	public void setV5(String v5) {
		this.v5 = v5;
	}

	private String v5;
	private String s_VIDEO_LOAD;

	public String getS_VIDEO_LOAD() {
		return s_VIDEO_LOAD;
	}

	public void setS_VIDEO_LOAD(String s_VIDEO_LOAD) {
		this.s_VIDEO_LOAD = s_VIDEO_LOAD;
	}

	/**
	 * Accessor names keep the field's lowercase first letter, as in getlOADTYPE and getuRLADR, so
	 * renaming them to conventional capitals changes the names every caller uses.
	 */
	public String getlOADTYPE() {
		return lOADTYPE;
	}

	public void setlOADTYPE(String lOADTYPE) {
		this.lOADTYPE = lOADTYPE;
	}

	public String getlOADORDERNUM() {
		return lOADORDERNUM;
	}

	public void setlOADORDERNUM(String lOADORDERNUM) {
		this.lOADORDERNUM = lOADORDERNUM;
	}

	private String lOADTYPE;
	private String lOADORDERNUM;

	public String getV4() {
		return v4;
	}

	public void setV4(String v4) {
		this.v4 = v4;
	}

	public String getV3() {
		return v3;
	}

	public void setV3(String v3) {
		this.v3 = v3;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getV2() {
		return v2;
	}

	public void setV2(String v2) {
		this.v2 = v2;
	}

	public String getV1() {
		return v1;
	}

	public void setV1(String v1) {
		this.v1 = v1;
	}

	private String remark;
	private String v2;
	private String v3;
	private String v4;

	public String getuRLADR() {
		return uRLADR;
	}

	public void setuRLADR(String uRLADR) {
		this.uRLADR = uRLADR;
	}

	public String getBelongsapptype() {
		return belongsapptype;
	}

	public void setBelongsapptype(String belongsapptype) {
		this.belongsapptype = belongsapptype;
	}

	public String getMdico() {
		return mdico;
	}

	public void setMdico(String mdico) {
		this.mdico = mdico;
	}

	public String getcMDTPYE() {
		return cMDTPYE;
	}

	public void setcMDTPYE(String cMDTPYE) {
		this.cMDTPYE = cMDTPYE;
	}

	public String getMdtpyename() {
		return mdtpyename;
	}

	public void setMdtpyename(String mdtpyename) {
		this.mdtpyename = mdtpyename;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getSeqno() {
		return seqno;
	}

	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}

	public String getSystype() {
		return systype;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}
}
