/*
 * Holds the reply to a version check as an HttpResponse subclass with a single Version payload.
 * The payload carries the version name and code, a download site and URL, the release text in
 * content, an md5 string and a force-update flag. Every field has a default, so a new response
 * already exposes readable values before any setter runs.
 */
package com.symenex.gprinter.entity.http.response;

import com.symenex.data.entity.http.response.HttpResponse;

import z7.h_2;

/**
 * 版本检测
 */
public final class VersionResponse extends HttpResponse {
    /**
     * Plain record of one published version, filled through its setters. Every field starts with a
     * default, so no getter here returns null on a new instance.
     */
    public static final class Version{
        /**
         * Starts at 1 rather than 0 on a new Version.
         */
        private long id = 1;

        private String versionName = "";

        private int versionCode;

        private String downSite = "";

        private String downUrl = "";

        private String content = "";

        private String md5 = "";

        private boolean forceUpdate;

        public final long getId() {
            return id;
        }

        public final void setId(long id) {
            this.id = id;
        }

        public final String getVersionName() {
            return versionName;
        }

        public final void setVersionName(String versionName) {
            h_2.f(versionName, "<set-?>");
            this.versionName = versionName;
        }

        public final int getVersionCode() {
            return versionCode;
        }

        public final void setVersionCode(int i) {
            this.versionCode = i;
        }

        public final String getDownSite() {
            return downSite;
        }

        public final void setDownSite(String downSite) {
            h_2.f(downSite, "<set-?>");
            this.downSite = downSite;
        }

        public final String getDownUrl() {
            return downUrl;
        }

        public final void setDownUrl(String downUrl) {
            h_2.f(downUrl, "<set-?>");
            this.downUrl = downUrl;
        }

        public final String getContent() {
            return content;
        }

        public final void setContent(String content) {
            h_2.f(content, "<set-?>");
            this.content = content;
        }

        public final String getMd5() {
            return md5;
        }

        public final void setMd5(String md5) {
            h_2.f(md5, "<set-?>");
            this.md5 = md5;
        }

        public final boolean getForceUpdate() {
            return forceUpdate;
        }

        public final void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }


    /**
     * Starts as a fresh Version, so getData returns an object with default fields until setData
     * replaces it.
     */
    private Version data = new Version();

    public final Version getData() {
        return data;
    }

    public final void setData(Version version) {
        h_2.f(version, "<set-?>");
        data = version;
    }
}
