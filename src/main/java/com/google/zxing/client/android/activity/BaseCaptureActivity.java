/*
 * Holds the camera only while the preview surface exists and the screen is resumed. onResume opens
 * it at once when the surface is already there, and otherwise waits for surfaceCreated. Frames
 * arrive one at a time through a one-shot preview callback. onPreviewFrame sends each frame to a
 * single background thread, and the main-thread follow-up then either re-arms the callback or
 * stops and calls dealDecode. The portrait flag, captured when the camera opens, decides whether
 * frames are rotated before decoding.
 */
package com.google.zxing.client.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.AnimeViewCallback;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of a barcode scanning screen: while resumed it shows the back camera on getSurfaceView(),
 * decodes preview frames with ZXing on a background thread and hands the first code found to
 * dealDecode on the main thread. Scanning stops at that point; onResume starts it again.
 */
public abstract class BaseCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * A single thread means decode tasks never overlap, so the shared reader is used by one frame
     * at a time.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    /**
     * Records whether the preview surface exists, which tells onResume whether to open the camera
     * now or wait for surfaceCreated.
     */
    private boolean hasSurface;
    private boolean portrait;
    private ToneGenerator tone;

    protected abstract SurfaceView getSurfaceView();

    protected abstract AnimeViewCallback getViewfinderHolder();

    /**
     * barcode is a grey thumbnail of the decoded frame, scaleFactor its size relative to the frame.
     */
    protected abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades decoding speed for a better chance of finding a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnimeViewCallback viewfinder = getViewfinderHolder();
        if (viewfinder != null) {
            viewfinder.startAnime();
        }
        SurfaceHolder holder = getSurfaceView().getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            // surfaceCreated will open the camera once the surface is ready.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Closing first stops new frames before the overlay animation halts.
        closeCamera();
        AnimeViewCallback viewfinder = getViewfinderHolder();
        if (viewfinder != null) {
            viewfinder.stopAnime();
        }
        // The callback is dropped only when the surface never came; with a live surface it stays,
        // so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            getSurfaceView().getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Queued decode tasks are dropped; a main-thread follow-up already posted finds camera
        // null and does nothing.
        decoder.shutdownNow();
        if (tone != null) {
            tone.release();
            tone = null;
        }
        super.onDestroy();
    }

    /**
     * The open camera, or null while the screen is paused or when there is no back camera.
     */
    public Camera getCamera() {
        return camera;
    }

    public void playBeepSoundAndVibrate() {
        if (tone == null) {
            // Created on first use, then reused until onDestroy releases it.
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(200L);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        // Camera.open() gives the first back-facing camera, or null when the device has none.
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        // The orientation is read once per open; it rotates the shown preview here and the decoded
        // frames in onPreviewFrame.
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        camera.setDisplayOrientation(portrait ? 90 : 0);
        Camera.Parameters parameters = camera.getParameters();
        // Continuous focus is set only when supported; otherwise the default parameters are kept.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
        // Exactly one frame is delivered; the decode outcome decides whether another is requested.
        camera.setOneShotPreviewCallback(this);
    }

    private void closeCamera() {
        if (camera != null) {
            // Clearing the callback before release keeps a pending frame from reaching a released
            // camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Size and rotation are captured here, so the background task never reads the camera or
        // the portrait field.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        boolean rotate = portrait;
        decoder.execute(() -> {
            // Rotating swaps the dimensions: a 1280x720 frame becomes a 720-wide, 1280-high
            // source, cropped to its full area.
            PlanarYUVLuminanceSource source = rotate
                    ? new PlanarYUVLuminanceSource(rotate(data, width, height), height, width, 0, 0, height, width, false)
                    : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
                // no code in this frame
            } finally {
                // The reader is reset after every frame, whether a code was found or not.
                reader.reset();
            }
            final Result found = result;
            runOnUiThread(() -> {
                // If the screen paused or reopened the camera while decoding ran, the field is
                // null or another camera, and the result is discarded.
                if (camera != frameCamera) {
                    return;
                }
                if (found == null) {
                    // No code was found, so the next frame is requested; scanning loops like this
                    // until a code appears.
                    camera.setOneShotPreviewCallback(this);
                } else {
                    Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                            source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                    // The callback is not re-armed here, so scanning stays stopped until the next
                    // onResume; a 360-wide thumbnail of a 720-wide source gives 0.5.
                    dealDecode(found, thumbnail, (float) source.getThumbnailWidth() / source.getWidth());
                }
            });
        });
    }

    /**
     * Turns the luminance plane of a landscape frame a quarter clockwise, as the portrait screen
     * shows it.
     */
    private static byte[] rotate(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) moves to row x, column height-1-y; in a 4x2 frame, pixel (0,0)
                // lands at index 1, the top right of the 2-wide result.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }
}
