/*
 * Serializable configuration for a key value list: selection type, key value entities given as
 * strings, display columns, whether rows are sorted by dragging, and the metadata entity used for
 * sorting. Instances come from builder(); each with-method sets one value and returns the same
 * Builder for chaining, and build() then copies the values across. The setters still allow changes
 * afterwards.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.config.Column;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class KeyValuesListConfig implements Serializable {

	private static final long serialVersionUID = 3272771421143672122L;

	private SelectionType selectionType;
	private List<String> keyValueEntities;
	private List<Column> columns;
	private boolean sortByDrag;
	private MetaDataEntity sortMetaDataEntity;

	private KeyValuesListConfig() {
	}

	private KeyValuesListConfig(final Builder builder) {
		this.selectionType = builder.selectionType;
		// The lists are stored by reference, not copied, so later changes to a list passed to the
		// builder show in the built config.
		this.keyValueEntities = builder.keyValueEntities;
		this.columns = builder.columns;
		this.sortByDrag = builder.sortByDrag;
		this.sortMetaDataEntity = builder.sortMetaDataEntity;
	}

	public SelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(final SelectionType selectionType) {
		this.selectionType = selectionType;
	}

	public List<String> getKeyValuesEntities() {
		return keyValueEntities;
	}

	public void setKeyValuesEntities(final List<String> keyValueEntities) {
		this.keyValueEntities = keyValueEntities;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(final List<Column> columns) {
		this.columns = columns;
	}

	public boolean isSortByDrag() {
		return sortByDrag;
	}

	public void setSortByDrag(final boolean sortByDrag) {
		this.sortByDrag = sortByDrag;
	}

	public MetaDataEntity getSortMetaDataEntity() {
		return sortMetaDataEntity;
	}

	public void setSortMetaDataEntity(final MetaDataEntity sortMetaDataEntity) {
		this.sortMetaDataEntity = sortMetaDataEntity;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private SelectionType selectionType;
		/**
		 * Both lists default to Collections.emptyList(), so an unset list reads as empty, not
		 * null. That default is immutable, so a caller must set a mutable list before adding to
		 * it.
		 */
		private List<String> keyValueEntities = Collections.emptyList();
		private List<Column> columns = Collections.emptyList();
		/**
		 * Fields left unset stay false or null, so build() needs no arguments and can be called at
		 * once.
		 */
		private boolean sortByDrag;
		private MetaDataEntity sortMetaDataEntity;

		private Builder() {
		}

		public Builder withSelectionType(final SelectionType selectionType) {
			this.selectionType = selectionType;
			return this;
		}

		public Builder withKeyValuesEntities(final List<String> keyValueEntities) {
			this.keyValueEntities = keyValueEntities;
			return this;
		}

		public Builder withColumns(final List<Column> columns) {
			this.columns = columns;
			return this;
		}

		public Builder withSortByDrag(final boolean sortByDrag) {
			this.sortByDrag = sortByDrag;
			return this;
		}

		public Builder withSortMetaDataEntity(final MetaDataEntity sortMetaDataEntity) {
			this.sortMetaDataEntity = sortMetaDataEntity;
			return this;
		}

		public KeyValuesListConfig build() {
			return new KeyValuesListConfig(this);
		}
	}
}
