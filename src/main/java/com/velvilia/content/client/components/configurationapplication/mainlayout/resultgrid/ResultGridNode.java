/*
 * Wraps one ConfigCheckResult as a SmartGWT record so the result grid can list it. Each value is
 * stored as a named attribute whose key matches a column in ResultGridFields. The getters read
 * these attributes back for filtering and for rebuilding ConfigCheckResult objects.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid;

import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.smartgwt.client.widgets.tree.TreeNode;

public class ResultGridNode extends TreeNode {

	public ResultGridNode(ConfigCheckResult result) {
		super();
		// The status is stored twice: under status for the icon column and the filter, and under
		// STATUS_STRING for the text column. A null status throws here.
		setStatus(result.getStatus().toString());
		setStatusString(result.getStatus().toString());
		setDescription(result.getDescription());
		setPath(result.getPath());
		setRuleName(result.getRuleName());
		setObjectType(result.getObjectType());
		setObjectIdentifier(result.getObjectIdentifier());
	}

    /**
     * Only written; nothing here reads STATUS_STRING back.
     */
    public void setStatusString(String status)
    {
        setAttribute("STATUS_STRING", status);
    }

	public void setStatus(String status) {
		setAttribute("status", status);
	}

	public String getStatus() {
		String result = getAttribute("status");
		return result;
	}

	public void setObjectType(String objectType) {
		setAttribute("OBJECT_TYPE", objectType);
	}

	public String getObjectType() {
		String result = getAttribute("OBJECT_TYPE");
		return result;
	}

	public void setDescription(String description) {
		setAttribute("description", description);
	}

	public String getDescription() {
		String result = getAttribute("description");
		return result;
	}

	public void setPath(String path) {
		setAttribute("path", path);
	}

	public String getPath() {
		String result = getAttribute("path");
		return result;
	}

	public void setRuleName(String ruleName) {
		setAttribute("RULE_NAME", ruleName);
	}

	public String getRuleName() {
		String result = getAttribute("RULE_NAME");
		return result;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		setAttribute("identifier", objectIdentifier);
	}

	public String getObjectIdentifier() {
		String result = getAttribute("identifier");
		return result;
	}

}
