package com.velvilia.content.shared.comet;

/**
 * Utility class for the CometTocEntry object. 
 * It provides CometTocEntry class transformation methods which are used by the system.
 */
public class CometTocUtils {

	/**
	 * Method to convert LOCAL comet toc entry into the server comet toc entry.
	 * 
	 * @param toc Local client comet toc entry class object.
	 * @return Server comet toc entry class object.
	 */
	public static com.velvilia.pubserver.comet.bridge.toc.CometTocEntry convertToServerTocEntry(CometTocEntry toc) {
		// The toc argument must not be null, since its first getter call would throw
		// NullPointerException. A new server entry is built on each call, and the local entry is
		// only read.
		com.velvilia.pubserver.comet.bridge.toc.CometTocEntry bridgeToc = new com.velvilia.pubserver.comet.bridge.toc.CometTocEntry();
		// All 31 fields of the local entry are copied one-to-one by name. Any field left out here
		// keeps the server entry's default value.
		bridgeToc.setAssortment(toc.getAssortment());
		bridgeToc.setCountry(toc.getCountry());
		bridgeToc.setDocument(toc.getDocument());
		bridgeToc.setId(toc.getId());
		bridgeToc.setLanguage(toc.getLanguage());
		bridgeToc.setLayer(toc.getLayer());
		bridgeToc.setObjectEntityClass(toc.getObjectEntityClass());
		bridgeToc.setObjectEntityId(toc.getObjectEntityId());
		bridgeToc.setObjectGroupId(toc.getObjectGroupId());
		bridgeToc.setObjectId(toc.getObjectId());
		bridgeToc.setPagenum(toc.getPagenum());
		bridgeToc.setPageNumPlusStartPage(toc.getPageNumPlusStartPage());
		bridgeToc.setParentObjectEntityClass(toc.getParentObjectEntityClass());
		bridgeToc.setParentObjectEntityId(toc.getParentObjectEntityId());
		bridgeToc.setParentObjectGroupId(toc.getParentObjectGroupId());
		bridgeToc.setParentObjectId(toc.getParentObjectId());
		bridgeToc.setPath(toc.getPath());
		bridgeToc.setPlaceholderId(toc.getPlaceholderId());
		bridgeToc.setPlaceholderInfo1(toc.getPlaceholderInfo1());
		bridgeToc.setPlaceholderInfo2(toc.getPlaceholderInfo2());
		bridgeToc.setProject(toc.getProject());
		bridgeToc.setPublication(toc.getPublication());
		bridgeToc.setPublicationPlannerDocumentId(toc.getPublicationPlannerDocumentId());
		bridgeToc.setRecordId(toc.getRecordId());
		bridgeToc.setRecordId2(toc.getRecordId2());
		bridgeToc.setRecordId3(toc.getRecordId3());
		bridgeToc.setRecordStringId(toc.getRecordStringId());
		bridgeToc.setSectionPrefix(toc.getSectionPrefix());
		bridgeToc.setUsePrefix(toc.isUsePrefix());
		bridgeToc.setWell(toc.getWell());
		// The value is copied as a raw String, with no date parsing or reformatting.
		bridgeToc.setCreatedOn(toc.getCreatedOn());
		return bridgeToc;
	}
	
}
