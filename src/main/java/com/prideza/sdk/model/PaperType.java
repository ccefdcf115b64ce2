package com.prideza.sdk.model;

public enum PaperType {
    PAPER_TYPE_CONTINUOUS, PAPER_TYPE_INTERVAL, PAPER_TYPE_BLACK_LINE
}
