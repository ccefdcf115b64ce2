/*
 * Event signalling that local label data changed; it carries a delay value fixed at construction.
 */
package com.symenex.gprinter.entity.event;

import z7.f_2;

/**
 * 本地label数据改变事件
 */

public final class LabelBoardLocalChangedEvent {
	private final long delay;

	/**
	 * Passes mask 1, so the 0L is ignored and delay becomes 200.
	 */
	public LabelBoardLocalChangedEvent() {
		this(0L, 1, null);
	}

	public LabelBoardLocalChangedEvent(long delay) {
		this.delay = delay;
	}

	// bit 0 of mask selects the default delay of 200 ms
	public LabelBoardLocalChangedEvent(long delay, int mask, f_2 marker) {
		this((mask & 1) != 0 ? 200L : delay);
	}

	public final long getDelay() {
		return this.delay;
	}
}
