/*
 * Response model for a text-recognition call. It holds a top-level error code and message, a log
 * id, a count, a direction value and a list of recognized words. Each word has its text, a code
 * type and a bounding box. Every number is a boxed type, so an absent value reads as null instead
 * of 0.
 */
package com.symenex.data.entity.http;

import java.util.List;

public final class OcrResult {

	/**
	 * One recognized item: its text, a code type string and its box.
	 */
	public static final class WordResult {
		private Location location;
		private String words;
		private String codeType;

		public final Location getLocation() {
			return this.location;
		}

		public final void setLocation(Location location) {
			this.location = location;
		}

		public final String getWords() {
			return this.words;
		}

		public final void setWords(String words) {
			this.words = words;
		}

		public final String getCodeType() {
			return this.codeType;
		}

		public final void setCodeType(String codeType) {
			this.codeType = codeType;
		}
	}

	/**
	 * The box is stored as top and left offsets plus width and height. All four may be null, and
	 * unboxing a null into an int throws NullPointerException.
	 */
	public static final class Location {
		private Integer top;
		private Integer left;
		private Integer width;
		private Integer height;

		public final Integer getTop() {
			return this.top;
		}

		public final void setTop(Integer top) {
			this.top = top;
		}

		public final Integer getLeft() {
			return this.left;
		}

		public final void setLeft(Integer left) {
			this.left = left;
		}

		public final Integer getWidth() {
			return this.width;
		}

		public final void setWidth(Integer width) {
			this.width = width;
		}

		public final Integer getHeight() {
			return this.height;
		}

		public final void setHeight(Integer height) {
			this.height = height;
		}
	}

	private Integer error_code;
	private String error_msg;
	private Long log_id;
	/**
	 * Set independently of words_result; nothing here keeps it equal to that list's size.
	 */
	private Integer words_result_num;
	private Integer direction;
	/**
	 * Null until set, so iterating it without a null check throws NullPointerException.
	 */
	private List<WordResult> words_result;

	public final Integer getError_code() {
		return this.error_code;
	}

	public final void setError_code(Integer error_code) {
		this.error_code = error_code;
	}

	public final String getError_msg() {
		return this.error_msg;
	}

	public final void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public final Long getLog_id() {
		return this.log_id;
	}

	public final void setLog_id(Long log_id) {
		this.log_id = log_id;
	}

	public final Integer getWords_result_num() {
		return this.words_result_num;
	}

	public final void setWords_result_num(Integer words_result_num) {
		this.words_result_num = words_result_num;
	}

	public final Integer getDirection() {
		return this.direction;
	}

	public final void setDirection(Integer direction) {
		this.direction = direction;
	}

	public final List<WordResult> getWords_result() {
		return this.words_result;
	}

	public final void setWords_result(List<WordResult> words_result) {
		this.words_result = words_result;
	}
}
