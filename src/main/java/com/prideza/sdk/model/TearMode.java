package com.prideza.sdk.model;

/**
 * What the printer does after a label: tear bar, peel, cut each label, or cut once after the batch.
 */
public enum TearMode {
    TEAR, PEEL, CUT, CUT_END
}
