package com.prideza.sdk.model;

public enum PrintMode {
    DIRECT_THERMAL, THERMAL_TRANSFER
}
