/*
 * Record of one print job: who printed, on which printer, how many copies, what content, when,
 * with which printer command language and where. The constructor fills in defaults, so a new
 * record can be used before any setter runs.
 */
package com.symenex.gprinter.entity.http;

import java.util.Date;

public final class PrintHistory {
	private long id;//主键
	private long userId;//用户id
	private String printerId;//打印机id
	private String printerModel;//打印机名称/型号
	private int printCount;//打印数量
	private String printContent;//打印内容
	private Date createTime;//打印时间
	private String instruction;//打印机网络执行语言类型
	/**
	 * Primitive doubles, so an unknown position cannot be told apart from the point 0.0, 0.0.
	 */
	private double longitude;//经度
	private double latitude;//纬度

	/**
	 * id stays 0, and longitude and latitude stay 0.0. userId and printCount start at 1, the
	 * printer fields and content as empty strings, createTime at construction time and instruction
	 * as "TSC".
	 */
	public PrintHistory() {
		this.userId = 1L;
		this.printerId = "";
		this.printerModel = "";
		this.printCount = 1;
		this.printContent = "";
		this.createTime = new Date();
		this.instruction = "TSC";
	}

	public final long getId() {
		return this.id;
	}

	public final long getUserId() {
		return this.userId;
	}

	public final String getPrinterId() {
		return this.printerId;
	}

	public final String getPrinterModel() {
		return this.printerModel;
	}

	public final int getPrintCount() {
		return this.printCount;
	}

	public final String getPrintContent() {
		return this.printContent;
	}

	public final Date getCreateTime() {
		return this.createTime;
	}

	public final String getInstruction() {
		return this.instruction;
	}

	public final double getLongitude() {
		return this.longitude;
	}

	public final double getLatitude() {
		return this.latitude;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final void setPrinterId(String printerId) {
		this.printerId = printerId;
	}

	public final void setPrinterModel(String printerModel) {
		this.printerModel = printerModel;
	}

	public final void setPrintCount(int printCount) {
		this.printCount = printCount;
	}

	public final void setPrintContent(String printContent) {
		this.printContent = printContent;
	}

	public final void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public final void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
