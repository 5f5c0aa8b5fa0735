/*
 * Stand-in (not the product's code): one value of a drop-down parameter.
 */
package com.werkii.server.entities.cometStandard;

import java.io.Serializable;
import java.util.Date;

public class PucParamDropdownValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String iValue;
    private String iValue2;
    private String iValue3;
    private int sort;
    private String createdby;
    private Date createdon;
    private String updatedby;
    private Date updatedon;

    public PucParamDropdownValue() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIValue() {
        return iValue;
    }

    public void setIValue(String iValue) {
        this.iValue = iValue;
    }

    public String getIValue2() {
        return iValue2;
    }

    public void setIValue2(String iValue2) {
        this.iValue2 = iValue2;
    }

    public String getIValue3() {
        return iValue3;
    }

    public void setIValue3(String iValue3) {
        this.iValue3 = iValue3;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public Date getCreatedon() {
        return createdon;
    }

    public void setCreatedon(Date createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public Date getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(Date updatedon) {
        this.updatedon = updatedon;
    }
}
