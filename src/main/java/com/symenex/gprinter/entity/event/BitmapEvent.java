/*
 * Event that carries an original bitmap and its cropped result, and optionally the file paths of
 * both.
 */
package com.symenex.gprinter.entity.event;

import android.graphics.Bitmap;

/**
 * 传递切割bitmap及路径
 */

public class BitmapEvent {
	String cropPath;//切割保存完毕后路径

	String filePath;//原图路径

	Bitmap cropBitmap;//切割完毕后bitmap

	Bitmap initBitmap;//原图bitmap

	/**
	 * Only the bitmaps are set here; both paths stay null until setPath or their single setters
	 * are called.
	 */
	public BitmapEvent(Bitmap initBitmap, Bitmap cropBitmap) {
		this.initBitmap = initBitmap;
		this.cropBitmap = cropBitmap;
	}

	public Bitmap getCropBitmap() {
		return cropBitmap;
	}

	public String getCropPath() {
		return cropPath;
	}

	public String getFilePath() {
		return filePath;
	}

	public Bitmap getInitBitmap() {
		return initBitmap;
	}

	public void setCropBitmap(Bitmap cropBitmap) {
		this.cropBitmap = cropBitmap;
	}

	public void setCropPath(String cropPath) {
		this.cropPath = cropPath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setInitBitmap(Bitmap initBitmap) {
		this.initBitmap = initBitmap;
	}

	/**
	 * Returns this, so a caller can build and fill the event in one expression, e.g. new
	 * BitmapEvent(a, b).setPath(src, dst).
	 */
	public BitmapEvent setPath(String filePath, String cropPath) {
		this.filePath = filePath;
		this.cropPath = cropPath;
		return this;
	}
}
