/*
 * Holds one spread's size, labels, task and publication data together with its pages, frames and
 * groups, for sharing between server and client. Three lookup methods find pages by id, by UID or
 * by position in the pages list. Each returns -1 or null when the list is null or holds no match.
 */
package com.velvilia.content.shared.spreads;

import com.velvilia.content.shared.frames.Frame;
import com.velvilia.content.shared.groups.Group;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Domain Class Spread<br>
 * 
 */
public class Spread implements Serializable {

	/**
	 * The fixed serial version keeps serialized spreads compatible while the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = -7736583659274664L;

	private int spreadId;

	private String documentId;

	private double spreadWidth;

	private double spreadHeight;

	private String label;

	private String previewAsString;

	private String documentName;

	private String messageForGallery;

	/**
	 * Page positions in this list are the indexes that getPageIndex, getPageIndexByUID and
	 * getPageByIndex use.
	 */
	private List<Page> pages;

	private List<Frame> frames;

	private List<Group> groups;

	/**
	 * The generation date is stored as text, and no date parsing happens here.
	 */
	private String generationDate;

	private String taskId;

	private String taskName;

	private String taskColor;

	private String publicationId;

	private Set<String> subPublications;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskColor() {
		return taskColor;
	}

	public void setTaskColor(String taskColor) {
		this.taskColor = taskColor;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getMessageForGallery() {
		return messageForGallery;
	}

	public void setMessageForGallery(String messageForGallery) {
		this.messageForGallery = messageForGallery;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public List<Frame> getFrames() {
		return frames;
	}

	public void setFrames(List<Frame> frames) {
		this.frames = frames;
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}

	/**
	 * Linear scan that returns the position of the first page whose id equals pageID. For pages
	 * with ids A, B and B, asking for B gives 1. It returns -1 for an unknown id or a null list.
	 */
	public int getPageIndex(String pageID) {

		int result = -1;
		if (null != pages) {
			int len = pages.size();
			Page page;
			for (int i = 0; i < len; i++) {
				page = pages.get(i);
				// Each page checked before a match must have a non-null id, because equals is
				// called on it.
				if (page.getId().equals(pageID)) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Same scan as getPageIndex, but it compares each page's UID, which must be non-null for every
	 * page checked before a match.
	 */
	public int getPageIndexByUID(String pageUID) {

		int result = -1;
		if (null != pages) {
			int len = pages.size();
			Page page;
			for (int i = 0; i < len; i++) {
				page = pages.get(i);
				if (page.getUID().equals(pageUID)) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	public int getSpreadId() {
		return spreadId;
	}

	public void setSpreadId(int spreadId) {
		this.spreadId = spreadId;
	}

	public double getSpreadWidth() {
		return spreadWidth;
	}

	public void setSpreadWidth(double spreadWidth) {
		this.spreadWidth = spreadWidth;
	}

	public double getSpreadHeight() {
		return spreadHeight;
	}

	public void setSpreadHeight(double spreadHeight) {
		this.spreadHeight = spreadHeight;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<Page> getPages() {
		return pages;
	}

	public void setPages(List<Page> pages) {
		this.pages = pages;
	}

	public String getPreviewAsString() {
		return previewAsString;
	}

	public void setPreviewAsString(String previewAsString) {
		this.previewAsString = previewAsString;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getGenerationDate() {
		return generationDate;
	}

	public void setGenerationDate(String generationDate) {
		this.generationDate = generationDate;
	}

	/**
	 * The index is bounds-checked instead of letting get throw. With 3 pages, idx 3 or -1 returns
	 * null, and idx 2 returns the last page.
	 */
	public Page getPageByIndex(int idx) {

		Page page = null;
		// The size check runs after the null check, so a null list never gets dereferenced.
		if ((null != pages) && (pages.size() > idx) && (idx >= 0)) {
			page = pages.get(idx);
		}
		return page;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public Set<String> getSubPublications() {
		return subPublications;
	}

	public void setSubPublications(Set<String> subPublications) {
		this.subPublications = subPublications;
	}

}
