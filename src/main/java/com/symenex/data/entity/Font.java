/*
 * Font record that mixes serialized catalog fields with transient UI state: selection, whether the
 * local file exists, and download progress. getTypeface resolves an Android Typeface from either a
 * built-in id or the local file. Equality depends only on id. setLocalUrl keeps isExist in step
 * with the file system at the moment it is called.
 */
package com.symenex.data.entity;

import android.graphics.Typeface;

import java.io.File;
import java.util.Date;

public final class Font {
    private int id;
    private String name = "";
    private String nameCn = "";
    private String downUrl = "";
    private String previewUrl = "";
    private Date createTime = new Date();
    private String localUrl = "";
    /**
     * Transient fields are not written by Java serialization, or by Gson under its default
     * exclusions.
     */
    private transient boolean selected;

    private transient boolean isExist;
    //下载进度，-1时未开始
    private transient int downloadProgress = -1;

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared, so two fonts with the same id but different names or paths are
        // equal.
        return obj instanceof Font && ((Font) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public final Date getCreateTime() {
        return this.createTime;
    }

    public final String getDownUrl() {
        return this.downUrl;
    }

    public final int getDownloadProgress() {
        return this.downloadProgress;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLocalUrl() {
        return this.localUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNameCn() {
        return this.nameCn;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final boolean getSelected() {
        return this.selected;
    }


    /**
     * Ids 1 to 4 map to built-in typefaces without touching the file system. Any other id loads
     * localUrl. For example, id 7 with a missing or unreadable file yields Typeface.DEFAULT, so
     * the result is never null.
     */
    public final Typeface getTypeface() {
        Typeface typeface = null;
        switch (this.id) {
            case 1:
                //系统默认字体
                typeface = Typeface.DEFAULT;
                break;
            case 2:
                typeface = Typeface.SANS_SERIF;
                break;
            case 3:
                typeface = Typeface.SERIF;
                break;
            case 4:
                typeface = Typeface.MONOSPACE;
                break;
            default:
                File file = new File(this.localUrl);
                if (file.exists()) {
                    try {
                        // A load failure is swallowed here and handled by the DEFAULT fallback
                        // below.
                        typeface = Typeface.createFromFile(file);
                    } catch (Exception ignore) {
                    }
                }
                if (typeface == null) {
                    //系统默认字体
                    typeface = Typeface.DEFAULT;
                }
                break;
        }
        return typeface;
    }

    public final boolean isExist() {
        return this.isExist;
    }

    public final void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public final void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public final void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public final void setExist(boolean isExist) {
        this.isExist = isExist;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLocalUrl(String localUrl) {
        // isExist reflects the path only at the moment of setting. A file downloaded later is not
        // seen until setExist or setLocalUrl runs again.
        this.isExist = new File(localUrl).exists();
        this.localUrl = localUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

}
