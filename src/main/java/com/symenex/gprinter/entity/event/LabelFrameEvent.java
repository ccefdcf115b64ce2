/*
 * Event wrapping a single View of type T, which getLabel returns without a cast.
 */
package com.symenex.gprinter.entity.event;

import android.view.View;

public class LabelFrameEvent<T extends View> {
	private final T label;

	public LabelFrameEvent(final T label) {
		super();
		this.label = label;
	}

	public T getLabel() {
		return label;
	}
}
