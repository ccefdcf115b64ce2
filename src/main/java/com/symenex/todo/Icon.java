package com.symenex.todo;

/**
 * One icon of the picker grid: its asset URL.
 */
public class Icon {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
