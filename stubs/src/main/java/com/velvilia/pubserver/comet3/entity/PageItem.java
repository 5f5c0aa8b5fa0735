/* Stand-in (not the product's code): a comet page item (template) by id and name. */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

public class PageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public PageItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
