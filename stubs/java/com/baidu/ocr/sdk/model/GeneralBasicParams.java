// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): only the members this app calls.
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * The picture to recognise.
 */
public class GeneralBasicParams {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
