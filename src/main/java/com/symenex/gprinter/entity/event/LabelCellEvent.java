/*
 * Immutable event describing one cell operation: an event code from the EVENT_ constants plus two
 * untyped parameters whose meaning depends on that code.
 */
package com.symenex.gprinter.entity.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * description: cell操作过程  合并 取消合并 多选 选中
 */

public final class LabelCellEvent {
	private final int event;
	/**
	 * Typed as Object, so receivers must cast according to the event code.
	 */
	private final Object param;
	private final Object param2;
	/**
	 * Companion has no members beyond its constructors and holds no state.
	 */
	public static final Companion Companion = new Companion(null);
	public static final int EVENT_MERGE = 0;
	public static final int EVENT_UNMERGE = 1;
	public static final int EVENT_MULTI_SELECT = 2;
	public static final int EVENT_FOCUSED_CELL = 3;
	public static final int EVENT_CHANGE_CELL_TEXT = 4;
	public static final int EVENT_CHANGE_CELL = 5;
	public static final int EVENT_CHANGE_CELL_TEXT2 = 6;

	public LabelCellEvent(int event, Object param, Object param2) {
		this.event = event;
		this.param = param;
		this.param2 = param2;
	}

	// bits 1 and 2 of mask replace param and param2 with null
	public LabelCellEvent(int event, Object param, Object param2, int mask, DefaultConstructorMarker marker) {
		// The marker argument is not read. Example: mask 6 sets bits 1 and 2, so new
		// LabelCellEvent(EVENT_MERGE, a, b, 6, null) stores null for both params, while mask 2
		// keeps b.
		this(event, (mask & 2) != 0 ? null : param, (mask & 4) != 0 ? null : param2);
	}

	public final int getEvent() {
		return this.event;
	}

	public final Object getParam() {
		return this.param;
	}

	public final Object getParam2() {
		return this.param2;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
