/*
 * One group of a two-level list: a name, a more string and its ChildBean children.
 */
package com.dalberix.android.property.bean;

import java.util.List;

public class GroupBean {

    private String name;
    private String more;
    /**
     * Held by reference and null until set, so callers iterating it must allow for a missing list.
     */
    private List<ChildBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<ChildBean> getList() {
        return list;
    }

    public void setList(List<ChildBean> list) {
        this.list = list;
    }
}
