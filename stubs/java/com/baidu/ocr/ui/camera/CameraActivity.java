// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): only the members this app calls.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo: shows the back camera, and a tap on the preview writes the JPEG to the
 * "outputFilePath" extra and returns RESULT_OK.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
        // A tap on the preview takes and saves the photo at once, without the real SDK's framing
        // and cropping steps; intent extras other than the output path are ignored.
        preview.setOnClickListener(v -> {
            if (camera != null) {
                camera.takePicture(null, null, (data, c) -> save(data));
            }
        });
    }

    private void save(byte[] jpeg) {
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH))) {
            out.write(jpeg);
            setResult(RESULT_OK, getIntent());
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
