/*
 * Stand-in (not the product's code): an access right by name: each operation 1 (granted) or 0.
 */
package com.werkii.server.ejb.admin;

import java.io.Serializable;

public class RightRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int create;
    private int read;
    private int update;
    private int delete;
    private int exec;

    public RightRecord() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCreate() {
        return create;
    }

    public void setCreate(int create) {
        this.create = create;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public int getExec() {
        return exec;
    }

    public void setExec(int exec) {
        this.exec = exec;
    }
}
