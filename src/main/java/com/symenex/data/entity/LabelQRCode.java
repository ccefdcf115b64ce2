/*
 * Two-dimensional code element whose content comes from LabelContent; new instances default to
 * QRcode and are sized 100 by 100 through the inherited setters.
 */
package com.symenex.data.entity;

/**
 * 标签二维码。encodeType：QRcode、PDF417、DATA Matrix、GS1 DATA Matrix
 */
public class LabelQRCode extends LabelContent {
    private String encodeType = "QRcode";

    public LabelQRCode() {
        setWidth(100f);
        setHeight(100f);
    }

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }
}
