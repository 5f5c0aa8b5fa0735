/*
 * Turns a PubDocParameter into a grid record. Its id, name, group and up to three display values
 * are copied into named attributes whose keys ("name", "groupIdentifier", "value1" to "value3")
 * are the field names of the parameters grid's columns. The source object is also kept under
 * "parameter", so getParameter can return it from a selected row.
 */
package com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class PubParameterNode extends ListGridRecord
{

	public PubParameterNode(PubDocParameter param)
	{
		setId(param.getId());
		setParameter(param);
		setName(param.getName());
		setGroupname(param.getGroupname());
		setValues(param);
	}

	/**
	 * Fills the three value columns according to the parameter's type. Type 1 is text: value1 is
	 * always set, value2 only if getMountofTextfields is above 1, and value3 only if it is above
	 * 2; unused slots show the "not used" translation. For example, 2 text fields gives value,
	 * value2 and "not used". Type 2 shows the drop-down value and type 3 the plain value, each
	 * with two "not used" slots. Any other type sets nothing, so after the constructor those
	 * attributes stay unset.
	 */
	public void setValues(PubDocParameter param)
	{
		if(param.getParameter().getType()==1)
		{
			setValue1(param.getValue());
			setValue2(param.getParameter().getMountofTextfields()>1 ? param.getValue2() : Services.getTranslations().notUsed());
			setValue3(param.getParameter().getMountofTextfields()>2 ? param.getValue3() : Services.getTranslations().notUsed());
		}
		else if(param.getParameter().getType()==2)
		{
			setValue1(param.getParamDropDownValue());
			setValue2(Services.getTranslations().notUsed());
			setValue3(Services.getTranslations().notUsed());
		}
		if(param.getParameter().getType()==3)
		{
			setValue1(param.getValue());
			setValue2(Services.getTranslations().notUsed());
			setValue3(Services.getTranslations().notUsed());
		}
	}

	public void setValue1(String value)
	{
		setAttribute("value1", value);
	}

	public void setValue2(String value2)
	{
		setAttribute("value2", value2);
	}
	public void setValue3(String value3)
	{
		setAttribute("value3", value3);
	}	
	
	public int getId()
	{
		return getAttributeAsInt("id");
	}

	public void setId(int id)
	{
		setAttribute("id", id);
	}

	public PubDocParameter getParameter()
	{
		return (PubDocParameter) getAttributeAsObject("parameter");
	}

	public void setParameter(PubDocParameter parameter)
	{
		setAttribute("parameter", parameter);
	}

	public String getName()
	{
		return getAttribute("name");
	}

	public void setName(String name)
	{
		setAttribute("name", name);
	}

	/**
	 * Reads the "groupIdentifier" key, the same key the grid's group column uses, not "groupname".
	 */
	public String getGroupname()
	{
		return getAttribute("groupIdentifier");
	}

	
	public void setGroupname(String groupname)
	{
		setAttribute("groupIdentifier", groupname);
	}
}
