/*
 * Holds one product record as plain mutable state: an internal long id plus descriptive fields for
 * name, unit, price, maker, dates, size, weight and the like, every one except the id kept as a
 * String. Callers fill it through the setters and read it back through the getters. No method
 * checks, parses or links one field to another. It implements Serializable and has no transient
 * field, so Java serialization writes every value.
 */
package com.symenex.gprinter.entity.db;

import java.io.Serializable;

/**
 * Description:商品实体
 */

public final class Goods implements Serializable {
	/**
	 * A primitive long, so a new instance reads 0 here until setId is called.
	 */
	private long id;//商品内部编码

	/**
	 * Only this field starts non-null; every other String field stays null until its setter runs.
	 * A new object therefore returns an empty string from getBarcode, while its other getters
	 * return null.
	 */
	private String barcode = "";//商品条形码

	private String goodsName;//商品名称

	private String unit;//单位

	/**
	 * Price, count and the size and weight fields below are kept as text. No arithmetic happens
	 * here, and any value, including one that is not a number, is stored as given.
	 */
	private String price;//单价

	private String manuName;//生产商

	/**
	 * Dates are plain strings too, with no format enforced by this class.
	 */
	private String expireDate;//过期时间

	private String description;//简要说明

	private String count;//数量

	private String spec;//规格

	private String width;//宽

	private String height;//高

	private String depth;//深

	private String nw;//净重

	private String gw;//毛重

	private String qs;//检验合格

	private String trademark;//商标

	private String productDate;//生产日期

	private String level;//产品档次

	private String manuAddress;//生产地址

	private String goodsType;//商品类型

	private String ycd;//运产地

	private String note;//备注


	public final long getId() {
		return this.id;
	}

	public final String getBarcode() {
		return this.barcode;
	}

	public final String getGoodsName() {
		return this.goodsName;
	}

	public final String getUnit() {
		return this.unit;
	}

	public final String getPrice() {
		return this.price;
	}

	public final String getManuName() {
		return this.manuName;
	}

	public final String getExpireDate() {
		return this.expireDate;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getCount() {
		return this.count;
	}

	public final String getSpec() {
		return this.spec;
	}

	public final String getWidth() {
		return this.width;
	}

	public final String getHeight() {
		return this.height;
	}

	public final String getDepth() {
		return this.depth;
	}

	public final String getNw() {
		return this.nw;
	}

	public final String getGw() {
		return this.gw;
	}

	public final String getQs() {
		return this.qs;
	}

	public final String getTrademark() {
		return this.trademark;
	}

	public final String getProductDate() {
		return this.productDate;
	}

	public final String getLevel() {
		return this.level;
	}

	public final String getManuAddress() {
		return this.manuAddress;
	}

	public final String getGoodsType() {
		return this.goodsType;
	}

	public final String getYcd() {
		return this.ycd;
	}

	public final String getNote() {
		return this.note;
	}


	/**
	 * Setters assign directly with no validation, so null or blank input replaces the stored value
	 * as is; setBarcode(null) undoes the non-null default.
	 */
	public final void setId(long id) {
		this.id = id;
	}

	public final void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public final void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final void setManuName(String manuName) {
		this.manuName = manuName;
	}

	public final void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setCount(String count) {
		this.count = count;
	}

	public final void setSpec(String spec) {
		this.spec = spec;
	}

	public final void setWidth(String width) {
		this.width = width;
	}

	public final void setHeight(String height) {
		this.height = height;
	}

	public final void setDepth(String depth) {
		this.depth = depth;
	}

	public final void setNw(String nw) {
		this.nw = nw;
	}

	public final void setGw(String gw) {
		this.gw = gw;
	}

	public final void setQs(String qs) {
		this.qs = qs;
	}

	public final void setTrademark(String trademark) {
		this.trademark = trademark;
	}

	public final void setProductDate(String productDate) {
		this.productDate = productDate;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final void setManuAddress(String manuAddress) {
		this.manuAddress = manuAddress;
	}

	public final void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public final void setYcd(String ycd) {
		this.ycd = ycd;
	}

	public final void setNote(String note) {
		this.note = note;
	}
}
