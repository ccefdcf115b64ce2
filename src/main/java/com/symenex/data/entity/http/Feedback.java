/*
 * Feedback record: the user's problem text plus who sent it, from which device and app, contact
 * details, a type, a reply field and timestamps. The no-argument constructor gives several fields
 * non-null defaults. The rest start as null or 0.
 */
package com.symenex.data.entity.http;

import java.util.Date;

public final class Feedback {
	private long id;
	private String content;//问题描述
	private Date createTime;//创建时间
	private long userId;//用户id
	private String osCpuAbis;
	private String appName;//app名称
	private String phoneModel;//手机品牌
	private String phone;//联系方式
	private String address;
	/**
	 * A long rather than a String, so an unset type reads 0, not null.
	 */
	private long type;//反馈类型
	private String reply;//后台回复内容
	private String industry;//工业
	private String media;// 媒体类型
	/**
	 * Kept as text, unlike createTime, which is a Date.
	 */
	private String occurTime;//发生时间
	private String umengDeviceToken;//友盟推送唯一标识

	/**
	 * Sets id and userId to 1, createTime to the moment of construction, and content, osCpuAbis,
	 * appName, phoneModel and phone to empty strings. Address, reply, industry, media, occurTime
	 * and the device token stay null, and type stays 0.
	 */
	public Feedback() {
		this.id = 1L;
		this.content = "";
		this.createTime = new Date();
		this.userId = 1L;
		this.osCpuAbis = "";
		this.appName = "";
		this.phoneModel = "";
		this.phone = "";

	}

	public final long getId() {
		return this.id;
	}

	public final String getContent() {
		return this.content;
	}

	public final Date getCreateTime() {
		return this.createTime;
	}

	public final long getUserId() {
		return this.userId;
	}

	public final String getOsCpuAbis() {
		return this.osCpuAbis;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final String getPhoneModel() {
		return this.phoneModel;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final String getAddress() {
		return this.address;
	}

	public final long getType() {
		return this.type;
	}

	public final String getReply() {
		return this.reply;
	}

	public final String getMedia() {
		return this.media;
	}

	public final String getIndustry() {
		return this.industry;
	}

	public final String getOccurTime() {
		return this.occurTime;
	}

	public final String getUmengDeviceToken() {
		return this.umengDeviceToken;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final void setOsCpuAbis(String osCpuAbis) {
		this.osCpuAbis = osCpuAbis;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}
}
