/* Stand-in (not the product's code): the rights (1 = granted) a user holds for one access right. */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

public class UserAccessRight implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user;
    private AccessRight accessRight;
    private Integer readRight;
    private Integer updateRight;
    private Integer createRight;
    private Integer deleteRight;
    private Integer execRight;

    public UserAccessRight() {
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public AccessRight getAccessRight() {
        return accessRight;
    }

    public void setAccessRight(AccessRight accessRight) {
        this.accessRight = accessRight;
    }

    public Integer getReadRight() {
        return readRight;
    }

    public void setReadRight(Integer readRight) {
        this.readRight = readRight;
    }

    public Integer getUpdateRight() {
        return updateRight;
    }

    public void setUpdateRight(Integer updateRight) {
        this.updateRight = updateRight;
    }

    public Integer getCreateRight() {
        return createRight;
    }

    public void setCreateRight(Integer createRight) {
        this.createRight = createRight;
    }

    public Integer getDeleteRight() {
        return deleteRight;
    }

    public void setDeleteRight(Integer deleteRight) {
        this.deleteRight = deleteRight;
    }

    public Integer getExecRight() {
        return execRight;
    }

    public void setExecRight(Integer execRight) {
        this.execRight = execRight;
    }
}
