// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): only the members this app calls.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Offline recogniser: the access token is issued locally, and recognition finds the barcodes and
 * QR codes in the picture (with ZXing) and returns their texts as words; printed text is not read.
 * Results are delivered on the main thread.
 */
public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // The token is a random UUID made on the device, where the real SDK fetches it from the
        // OCR service and can fail.
        accessToken = new AccessToken(UUID.randomUUID().toString());
        main.post(() -> listener.onResult(accessToken));
    }

    public void recognizeAccurateBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(params.getImageFile().getAbsolutePath());
                if (bitmap == null) {
                    throw new IllegalArgumentException("cannot read " + params.getImageFile());
                }
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
                Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                Result[] codes;
                try {
                    // Only barcodes and QR codes decoded by ZXing become words entries, where the
                    // real SDK reads printed text; a picture without codes gives zero results, not
                    // an error.
                    codes = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
                } catch (NotFoundException e) {
                    codes = new Result[0];
                }
                JSONArray words = new JSONArray();
                for (Result code : codes) {
                    words.put(new JSONObject().put("words", code.getText()));
                }
                String json = new JSONObject()
                        .put("log_id", System.currentTimeMillis())
                        .put("words_result_num", words.length())
                        .put("words_result", words)
                        .toString();
                main.post(() -> listener.onResult(new GeneralResult(json)));
            } catch (Exception e) {
                main.post(() -> listener.onError(new OCRError(e.getMessage(), e)));
            }
        }).start();
    }
}
