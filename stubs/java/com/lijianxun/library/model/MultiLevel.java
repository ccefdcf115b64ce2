// Stand-in for the unserved MultiLevelAdapter library (com.lijianxun.library): only the members this app calls.
package com.lijianxun.library.model;

import java.util.List;

/**
 * A row of a MultiLevelAdapter: a group when it has children, else a leaf.
 */
public class MultiLevel {
    private List<? extends MultiLevel> children;
    private boolean expand;

    public List<? extends MultiLevel> getChildren() {
        return children;
    }

    public void setChildren(List<? extends MultiLevel> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
