package com.google.zxing.client.android;

/**
 * The view drawn over the camera preview of a capture screen: it animates while scanning runs.
 */
public interface AnimeViewCallback {
    void startAnime();

    void stopAnime();
}
