package com.symenex.todo;

import com.lijianxun.library.model.MultiLevel;

/**
 * A row of the icon category menu: its text, the asset folder it lists ("no" for a category
 * group) and the index of its category.
 */
public class StringModel extends MultiLevel {
    private final int category;
    private final String content;
    private String path;

    public StringModel(int category, String content) {
        this.category = category;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
