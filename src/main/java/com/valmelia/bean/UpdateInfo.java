package com.valmelia.bean;

/**
 * 通用接口应答：returnCode 为请求状态，data 中的 vnResult 为业务结果（0 成功），
 * vsResultmsg 为提示信息，vsOutDataN 为各项输出
 */
public class UpdateInfo {
	private String returnCode;
	private String vnResult;
	private String vsResultmsg;
	private String vsOutData0, vsOutData1, vsOutData2, vsOutData3, vsOutData4, vsOutData5, vsOutData6, vsOutData7,
			vsOutData8, vsOutData9, vsOutData10, vsOutData12, vsOutData13, vsOutData14, vsOutData15, vsOutData17;

	public String getReturnCode() { return returnCode; }
	public void setReturnCode(String returnCode) { this.returnCode = returnCode; }
	public String getVnResult() { return vnResult; }
	public void setVnResult(String vnResult) { this.vnResult = vnResult; }
	public String getVsResultmsg() { return vsResultmsg; }
	public void setVsResultmsg(String vsResultmsg) { this.vsResultmsg = vsResultmsg; }

	public String getVsOutData0() { return vsOutData0; }
	public void setVsOutData0(String vsOutData0) { this.vsOutData0 = vsOutData0; }
	public String getVsOutData1() { return vsOutData1; }
	public void setVsOutData1(String vsOutData1) { this.vsOutData1 = vsOutData1; }
	public String getVsOutData2() { return vsOutData2; }
	public void setVsOutData2(String vsOutData2) { this.vsOutData2 = vsOutData2; }
	public String getVsOutData3() { return vsOutData3; }
	public void setVsOutData3(String vsOutData3) { this.vsOutData3 = vsOutData3; }
	public String getVsOutData4() { return vsOutData4; }
	public void setVsOutData4(String vsOutData4) { this.vsOutData4 = vsOutData4; }
	public String getVsOutData5() { return vsOutData5; }
	public void setVsOutData5(String vsOutData5) { this.vsOutData5 = vsOutData5; }
	public String getVsOutData6() { return vsOutData6; }
	public void setVsOutData6(String vsOutData6) { this.vsOutData6 = vsOutData6; }
	public String getVsOutData7() { return vsOutData7; }
	public void setVsOutData7(String vsOutData7) { this.vsOutData7 = vsOutData7; }
	public String getVsOutData8() { return vsOutData8; }
	public void setVsOutData8(String vsOutData8) { this.vsOutData8 = vsOutData8; }
	public String getVsOutData9() { return vsOutData9; }
	public void setVsOutData9(String vsOutData9) { this.vsOutData9 = vsOutData9; }
	public String getVsOutData10() { return vsOutData10; }
	public void setVsOutData10(String vsOutData10) { this.vsOutData10 = vsOutData10; }
	public String getVsOutData12() { return vsOutData12; }
	public void setVsOutData12(String vsOutData12) { this.vsOutData12 = vsOutData12; }
	public String getVsOutData13() { return vsOutData13; }
	public void setVsOutData13(String vsOutData13) { this.vsOutData13 = vsOutData13; }
	public String getVsOutData14() { return vsOutData14; }
	public void setVsOutData14(String vsOutData14) { this.vsOutData14 = vsOutData14; }
	public String getVsOutData15() { return vsOutData15; }
	public void setVsOutData15(String vsOutData15) { this.vsOutData15 = vsOutData15; }
	public String getVsOutData17() { return vsOutData17; }
	public void setVsOutData17(String vsOutData17) { this.vsOutData17 = vsOutData17; }
}
