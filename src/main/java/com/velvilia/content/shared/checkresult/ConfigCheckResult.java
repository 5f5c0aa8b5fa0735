package com.velvilia.content.shared.checkresult;

import java.io.Serializable;

/**
 * Result of one configuration check rule run on one object (comet project, entity model, data provider...).
 */
public class ConfigCheckResult implements Serializable {

	private static final long serialVersionUID = -5315742169468960338L;

	/**
	 * Outcome of a check. The constant names are those of the server's check status; toString() gives the
	 * label shown in the result grid ("Ok", "Warning", "Error", "Unknown").
	 */
	public enum Status {
		OK("Ok"), WARNING("Warning"), ERROR("Error"), UNKNOWN("Unknown");

		private final String label;

		private Status(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	private String objectType;
	private String objectIdentifier;
	private String ruleName;
	private String pluginMappedName;
	private Status status;
	private String path;
	private String description;

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public void setPluginMappedName(String pluginMappedName) {
		this.pluginMappedName = pluginMappedName;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
