/*
 * Database row for one label board: it keeps the board's data as a JSON string together with local
 * and remote ids, a sync flag and an update time. It can also carry an in-memory LabelBoard and a
 * selection flag. Those two are transient, so Java serialization skips them and they come back as
 * false and null.
 */
package com.symenex.gprinter.entity.db;

import com.symenex.gprinter.entity.LabelBoard;

import java.io.Serializable;

/**
 * 保存在数据库中的实体
 * 记录同步到远端
 */
public final class LabelBoardEntity implements Cloneable, Serializable {
	private int id;
	private boolean sync;//是否同步到远端
	private long remotePrivateId;//远端私有id
	private long remotePublicId;//公有id
	/**
	 * Starts non-null. Nothing here keeps it in step with label, so the two can differ until a
	 * caller rewrites one from the other.
	 */
	private String json = "";//标签对象的json字符串
	private long updateTime;//更新时间
	private transient boolean selected;
	private transient LabelBoard label;

	public final int getId() {
		return this.id;
	}

	public final boolean getSync() {
		return this.sync;
	}

	public final long getRemotePrivateId() {
		return this.remotePrivateId;
	}

	public final long getRemotePublicId() {
		return this.remotePublicId;
	}

	public final String getJson() {
		return this.json;
	}

	public final long getUpdateTime() {
		return this.updateTime;
	}

	public final boolean getSelected() {
		return this.selected;
	}

	public final LabelBoard getLabel() {
		return this.label;
	}


	public final void setId(int id) {
		this.id = id;
	}

	public final void setSync(boolean sync) {
		this.sync = sync;
	}

	public final void setRemotePrivateId(long remotePrivateId) {
		this.remotePrivateId = remotePrivateId;
	}

	public final void setRemotePublicId(long remotePublicId) {
		this.remotePublicId = remotePublicId;
	}

	public final void setJson(String json) {
		this.json = json;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final void setLabel(LabelBoard label) {
		this.label = label;
	}

	/**
	 * Object.clone makes a shallow copy: primitives and the json reference are copied, and the
	 * clone shares the same LabelBoard object as the original. Implementing Cloneable is what
	 * keeps super.clone from throwing.
	 */
	@Override
	public LabelBoardEntity clone() throws CloneNotSupportedException {
		return (LabelBoardEntity) super.clone();
	}
}
