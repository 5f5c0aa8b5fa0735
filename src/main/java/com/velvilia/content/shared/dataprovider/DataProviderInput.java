/*
 * Carries the parameters for one data provider request as a read-only object: session id, provider
 * id, entity model, entity and record identifiers, search string, market context fields and a map
 * of constants. Outside code can create instances only through the nested Builder, whose setters
 * chain and whose build() snapshots the current values into a new object. builder(id) is the usual
 * entry point, seeding session and model from ConstantsLib.
 */
package com.velvilia.content.shared.dataprovider;

import com.velvilia.content.shared.constants.ConstantsLib;

import java.io.Serializable;
import java.util.Map;

public class DataProviderInput implements Serializable {
	

	private static final long serialVersionUID = -6432256794693712352L;
	
	private String sessionId;
	private String dataProviderId;
	private String entityModel;
	private String entityIdentifier;
	private String resultEntityIdentifier;
	private String recordIdentifier;
	private String recordGroupIdentifier;
	private String searchstring;
	private String assortment;
	private String country;
	private String language;
	private String well;
	private String publicationId;
	private String targetgroup;
	private String market;
	private String documentId;
	/**
	 * Stored by reference from the builder, so later changes to the passed map show up in built
	 * instances; serializing an instance requires the map and its values to be serializable, else
	 * NotSerializableException is thrown.
	 */
	private Map<String, Object> constants;
	
	private DataProviderInput() {}
	
	/**
	 * Copies every builder field one to one; the constants map is the only mutable value, and it
	 * is shared rather than copied.
	 */
	private DataProviderInput (Builder builder) {
        this.sessionId = builder.getSessionId();
        this.dataProviderId = builder.getDataProviderId();
        this.entityModel = builder.getEntityModel();
        this.entityIdentifier = builder.getEntityIdentifier();
        this.resultEntityIdentifier = builder.getResultEntityIdentifier();
        this.recordIdentifier = builder.getRecordIdentifier();
        this.recordGroupIdentifier = builder.getRecordGroupIdentifier();
        this.searchstring = builder.getSearchstring();
        this.assortment = builder.getAssortment();
        this.country = builder.getCountry();
        this.language = builder.getLanguage();
        this.well = builder.getWell();
        this.publicationId = builder.getPublicationId();
        this.targetgroup = builder.getTargetgroup();
        this.market = builder.getMarket();
        this.documentId = builder.getDocumentId();
        this.constants = builder.getConstants();
	}
	
	/**
	 * ConstantsLib.getModelName() is read once here, so a builder keeps that model even if the
	 * library's value changes later. Example: builder("dp1").setCountry("DE").build() yields
	 * provider "dp1", country "DE", the library session id and model, and null for every other
	 * field.
	 */
	public static Builder builder (String dataProviderId) {
		return new Builder(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),dataProviderId);
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public String getDataProviderId() {
		return dataProviderId;
	}

	public String getEntityModel() {
		return entityModel;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public String getResultEntityIdentifier() {
		return resultEntityIdentifier;
	}

	public String getRecordIdentifier() {
		return recordIdentifier;
	}

	public String getRecordGroupIdentifier() {
		return recordGroupIdentifier;
	}

	public String getSearchstring() {
		return searchstring;
	}

	public String getAssortment() {
		return assortment;
	}

	public String getCountry() {
		return country;
	}

	public String getLanguage() {
		return language;
	}

	public String getWell() {
		return well;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public String getTargetgroup() {
		return targetgroup;
	}

	public String getMarket() {
		return market;
	}

	public String getDocumentId() {
		return documentId;
	}

	public Map<String, Object> getConstants() {
		return constants;
	}


	/**
	 * Mutable accumulator for DataProviderInput; each setter overwrites its field and returns this
	 * for chaining, and build() may be called repeatedly, each time producing a separate instance
	 * from the values current at that moment.
	 */
	public final static class Builder {
		private String bSessionId;
		private String bDataProviderId;
		private String bEntityModel;
		private String bEntityIdentifier;
		private String bResultEntityIdentifier;
		private String bRecordIdentifier;
		private String bRecordGroupIdentifier;
		private String bSearchstring;
		private String bAssortment;
		private String bCountry;
		private String bLanguage;
		private String bWell;
		private String bPublicationId;
		private String bTargetgroup;
		private String bMarket;
		private String bDocumentId;
		
		private Map<String, Object> bConstants;


		/**
		 * The session id can be set only here, since the builder has no setter for it; provider id
		 * and model can still be changed afterwards with setDataProviderId and setEntityModel. All
		 * other fields start null.
		 */
		public Builder(String sessionId, String modelName, String dataProviderId ) {
			this.bSessionId = sessionId;
			this.bDataProviderId = dataProviderId;
			this.bEntityModel = modelName;
		}

		public Builder setEntityIdentifier(String entityIdentifier) {
			this.bEntityIdentifier = entityIdentifier;
			return this;
		}

		public Builder setResultEntityIdentifier(String resultEntityIdentifier) {
			this.bResultEntityIdentifier = resultEntityIdentifier;
			return this;
		}

		public Builder setRecordIdentifier(String recordIdentifier) {
			this.bRecordIdentifier = recordIdentifier;
			return this;
		}

		public Builder setRecordGroupIdentifier(String recordGroupIdentifier) {
			this.bRecordGroupIdentifier = recordGroupIdentifier;
			return this;
		}

		public Builder setSearchstring(String searchstring) {
			this.bSearchstring = searchstring;
			return this;
		}

		public Builder setAssortment(String assortment) {
			this.bAssortment = assortment;
			return this;
		}

		public Builder setCountry(String country) {
			this.bCountry = country;
			return this;
		}

		public Builder setLanguage(String language) {
			this.bLanguage = language;
			return this;
		}

		public Builder setWell(String well) {
			this.bWell = well;
			return this;
		}

		public Builder setPublicationId(String publicationId) {
			this.bPublicationId = publicationId;
			return this;
		}

		public Builder setTargetgroup(String targetgroup) {
			this.bTargetgroup = targetgroup;
			return this;
		}

		public Builder setMarket(String market) {
			this.bMarket = market;
			return this;
		}

		public Builder setDocumentId(String documentId) {
			this.bDocumentId = documentId;
			return this;
		}
		
		/**
		 * The map is kept as given, without copying, and handed to every instance built
		 * afterwards.
		 */
		public Builder setConstants(Map<String, Object> constants) {
			this.bConstants = constants;
			return this;
		}
		
		/**
		 * Instances built from one builder share its constants map but are otherwise independent;
		 * changing the builder after build() does not affect instances already built, except
		 * through that map.
		 */
		public DataProviderInput build () {
			return new DataProviderInput(this);
		}

		/**
		 * These builder getters serve the private DataProviderInput constructor, which reads every
		 * value through them.
		 */
		public String getSessionId() {
			return bSessionId;
		}

		public String getDataProviderId() {
			return bDataProviderId;
		}

		public Builder setDataProviderId(String dataProviderId) {
			this.bDataProviderId = dataProviderId;
			return this;
		}

		public String getEntityModel() {
			return bEntityModel;
		}

		public Builder setEntityModel(String entityModel) {
			this.bEntityModel = entityModel;
			return this;
		}

		public String getEntityIdentifier() {
			return bEntityIdentifier;
		}
		
		
		public String getResultEntityIdentifier() {
			return bResultEntityIdentifier;
		}

		public String getRecordIdentifier() {
			return bRecordIdentifier;
		}

		public String getRecordGroupIdentifier() {
			return bRecordGroupIdentifier;
		}

		public String getSearchstring() {
			return bSearchstring;
		}

		public String getAssortment() {
			return bAssortment;
		}

		public String getCountry() {
			return bCountry;
		}

		public String getLanguage() {
			return bLanguage;
		}

		public String getWell() {
			return bWell;
		}

		public String getPublicationId() {
			return bPublicationId;
		}

		public String getTargetgroup() {
			return bTargetgroup;
		}

		public String getMarket() {
			return bMarket;
		}

		public String getDocumentId() {
			return bDocumentId;
		}

		public Map<String, Object> getConstants() {
			return bConstants;
		}
		
		
	}
}
