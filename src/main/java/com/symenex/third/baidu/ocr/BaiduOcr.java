/*
 * Starts the Baidu OCR SDK's access-token request with the application context and only logs the
 * result. It writes a debug line on success, an error line if the returned token is null, and a
 * stack trace plus the error message if the request fails.
 */
package com.symenex.third.baidu.ocr;

import android.content.Context;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class BaiduOcr {
    public static void init(Context context) {
        OCR.getInstance(context.getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                if (result == null) {
                    Log.e("OCR", "accessToken is null");
                } else {
                    Log.d("OCR", "accessToken obtained");
                }
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                error.printStackTrace();
                Log.e("OCR", "获取token失败 " + error.getMessage());
            }
        }, context.getApplicationContext());
    }
}
