/*
 * HTTP response that adds a LabelBoard payload to the code, message and time handled by
 * HttpResponse.
 */
package com.symenex.gprinter.entity.http;

import com.symenex.gprinter.entity.LabelBoard;
import com.symenex.gprinter.entity.http.response.HttpResponse;

import java.util.Date;

import z7.f_2;

public final class BtwParseResponse extends HttpResponse {
	private LabelBoard data;


	public final LabelBoard getData() {
		return this.data;
	}

	public final void setData(LabelBoard data) {
		this.data = data;
	}

	public BtwParseResponse(int code, String msg, Date time) {
		super(code, msg, time);
	}

	// bits of mask select defaults: 0 for code, "" for msg, now for time
	public BtwParseResponse(int code, String msg, Date time, int mask, f_2 marker) {
		// The marker argument is not read.
		this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? "" : msg, (mask & 4) != 0 ? new Date() : time);
	}

	/**
	 * Mask 7 sets all three bits, so code becomes 0, msg empty and time the current date. Data
	 * stays null until setData is called.
	 */
	public BtwParseResponse() {
		this(0, (String)null, (Date)null, 7, null);
	}
}
