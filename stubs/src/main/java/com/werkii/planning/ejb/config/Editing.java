/* Stand-in (not the product's code): which editing buttons a grid shows. */
package com.werkii.planning.ejb.config;

public class Editing {

    private String add;
    private String delete;
    private String edit;

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }
}
