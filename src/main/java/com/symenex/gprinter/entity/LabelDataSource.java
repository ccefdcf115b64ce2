package com.symenex.gprinter.entity;

/**
 * 标签数据源
 */
public final class LabelDataSource {
}
