/*
 * HTTP response that adds a LabelBoard payload to the code, message and time handled by
 * HttpResponse.
 */
package com.symenex.data.entity.http;

import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.http.response.HttpResponse;

import java.util.Date;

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

	public BtwParseResponse(int code, String msg) {
		this(code, msg, new Date());
	}

	/**
	 * Code 0, msg empty and time the current date. Data stays null until setData is called.
	 */
	public BtwParseResponse() {
		this(0, "");
	}
}
