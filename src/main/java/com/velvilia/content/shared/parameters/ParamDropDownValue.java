/*
 * Serializable bean for one drop-down entry: an Integer id, three value strings, a sort number,
 * and who created and updated it and when. toString returns the first value, so a widget that
 * labels entries by toString shows iValue.
 */
package com.velvilia.content.shared.parameters;

import java.io.Serializable;
import java.util.Date;

public class ParamDropDownValue implements Serializable {

	private static final long serialVersionUID = 5779375147950444689L;

	/**
	 * An Integer rather than an int, so an entry not yet given an id reads as null instead of 0.
	 */
	private Integer id;
	private String iValue;
	private String iValue2;
	private String iValue3;
	private int sort;
	private String createdby;
	private Date createdon;
	private String updatedby;
	private Date updatedon;

	public ParamDropDownValue() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * The lowercase i after get matches the field name iValue, giving the bean property name
	 * iValue.
	 */
	public String getiValue() {
		return iValue;
	}

	public void setiValue(String iValue) {
		this.iValue = iValue;
	}

	public void setiValue2(String iValue2) {
		this.iValue2 = iValue2;
	}

	public void setiValue3(String iValue3) {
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

	/** The value a combo box shows and holds for it (see ValueMapUtils). */
	@Override
	public String toString() {
		// Only iValue is returned, so iValue2 and iValue3 never appear in the text, and an unset
		// iValue gives null.
		return iValue;
	}
}
