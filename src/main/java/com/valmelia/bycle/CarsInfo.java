package com.valmelia.bycle;

/**
 * 一辆电动车：车牌、RFID、最后出现的地点与时间、设防状态（1 设防，0 撤防，其它报警中）、电量（0 正常）
 */
public class CarsInfo {
	private String carName;
	private String ownerNam;
	private String carNumber;
	private String carPhoto;
	private String typeId;
	private String carColor;
	private String brand;
	private String rfidNo;
	private String lastLocation;
	private String lastTime;
	private String state;
	private String describe;
	private String electricity;

	public void setCarName(String carName) { this.carName = carName; }
	public void setOwnerNam(String ownerNam) { this.ownerNam = ownerNam; }
	public String getCarNumber() { return carNumber; }
	public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
	public String getCarPhoto() { return carPhoto; }
	public void setCarPhoto(String carPhoto) { this.carPhoto = carPhoto; }
	public void setTypeId(String typeId) { this.typeId = typeId; }
	public void setCarColor(String carColor) { this.carColor = carColor; }
	public void setBrand(String brand) { this.brand = brand; }
	public String getRfidNo() { return rfidNo; }
	public void setRfidNo(String rfidNo) { this.rfidNo = rfidNo; }
	public String getLastLocation() { return lastLocation; }
	public void setLastLocation(String lastLocation) { this.lastLocation = lastLocation; }
	public String getLastTime() { return lastTime; }
	public void setLastTime(String lastTime) { this.lastTime = lastTime; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public void setDescribe(String describe) { this.describe = describe; }
	public String getElectricity() { return electricity; }
	public void setElectricity(String electricity) { this.electricity = electricity; }
}
