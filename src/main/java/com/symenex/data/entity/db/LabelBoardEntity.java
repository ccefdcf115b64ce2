/*
 * Database row for one label board: it keeps the board's data as a JSON string together with local
 * and remote ids, a sync flag and an update time. It can also carry an in-memory LabelBoard and a
 * selection flag. Those two are transient, so Java serialization skips them and they come back as
 * false and null.
 */
package com.symenex.data.entity.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.symenex.data.entity.LabelBoard;

import java.io.Serializable;

/**
 * 保存在数据库中的实体
 * 记录同步到远端
 */
@Entity(tableName = "label_board")
public final class LabelBoardEntity implements Cloneable, Serializable {
	@PrimaryKey(autoGenerate = true)
	private int id;
	private boolean sync;//是否同步到远端
	@ColumnInfo(name = "remote_private_id")
	private long remotePrivateId;//远端私有id
	@ColumnInfo(name = "remote_public_id")
	private long remotePublicId;//公有id
	/**
	 * Starts non-null. Nothing here keeps it in step with label, so the two can differ until a
	 * caller rewrites one from the other.
	 */
	@NonNull
	private String json = "";//标签对象的json字符串
	@ColumnInfo(name = "update_time")
	private long updateTime;//更新时间
	@NonNull
	private String name = "";//名称
	@NonNull
	private String remark = "";//备注
	@Ignore
	private transient boolean selected;
	@Ignore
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

	@NonNull
	public final String getName() {
		return this.name;
	}

	@NonNull
	public final String getRemark() {
		return this.remark;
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

	public final void setName(@NonNull String name) {
		this.name = name;
	}

	public final void setRemark(@NonNull String remark) {
		this.remark = remark;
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
