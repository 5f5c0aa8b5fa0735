/*
 * Orders parameter rows of documents so they follow the publication tree. Documents under one
 * parent publication are ordered by sort, then by numeric record id. Documents under different
 * parents are ordered by where each parent sits in the other's ancestry. compare wraps both rows
 * in DocumentModel and picks a path by parent id. The different-parent path first looks for a
 * child of one parent on the other document's ancestor chain, and otherwise compares the first
 * diverging ancestors counted from the top.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.shared.publication.Publication;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class DocumentsComparatorForParametersEditor implements Comparator<ParametersModel> {

	@Override
	public int compare(ParametersModel o1, ParametersModel o2) {
		DocumentModel document1 = new DocumentModel(o1);
		DocumentModel document2 = new DocumentModel(o2);

		// Objects.equals lets two null ids count as the same parent.
		if(!Objects.equals(document1.getParent().getId(), document2.getParent().getId())) {
			return compareWhenDocumentsDontHaveTheSameParent(document1, document2);
		} else {
			return compareWhenParentPublicationsAreTheSame(document1, document2);
		}
	}

	private int compareWhenParentPublicationsAreTheSame(DocumentModel document1, DocumentModel document2) {
		int compareBySort = Integer.compare(document1.getSort(), document2.getSort());
		
		// Equal sort values fall back to the parsed record ids, so ids must be numeric text.
		if(compareBySort == 0) {
			return compareByDocumentIds(document1, document2);
		} else {
			return compareBySort;
		}
	}

	private int compareWhenDocumentsDontHaveTheSameParent(DocumentModel document1, DocumentModel document2) {
		
		// Finds the ancestor of document2's parent that is a direct child of document1's parent,
		// which exists when document2 lies somewhere below document1's parent.
		Publication firstTryToFindRightPublication = getRightPublicationForCompare(document1.getParent().getId(), document2.getParent());

		if (firstTryToFindRightPublication != null) {
			int sort = firstTryToFindRightPublication.getSort();
			int compareBySort = Integer.compare(document1.getSort(), sort);
			// The document is weighed against that publication; e.g. document1 sort 2 against
			// publication sort 3 gives -1, and a tie gives 1, so document1 comes after.
			return compareBySort == 0 ? 1 : compareBySort;
		}

		Publication secondTryToFindRightPublication = getRightPublicationForCompare(document2.getParent().getId(), document1.getParent());
		if (secondTryToFindRightPublication != null) {
			int pubSort = secondTryToFindRightPublication.getSort();
			int compareBySort = Integer.compare(pubSort, document2.getSort());
			// Mirror case with document1 below document2's parent; a tie gives -1, keeping
			// document2 after the publication that contains document1.
			return compareBySort == 0? -1 : compareBySort;
		}

		return whenCouldNotFindRightPublicationForCompare(document1, document2);
	}

	private int whenCouldNotFindRightPublicationForCompare(DocumentModel document1, DocumentModel document2) {
		List<Publication> roots1 = getRoots(document1.getParent());
		List<Publication> roots2 = getRoots(document2.getParent());

		int positionOfCommonPublication = MassiveParameterEditorUtils.getPositionOfFirstTheSameLevelPublication(roots1, roots2);

		// Both chains were reversed in place inside the utility call, so this index counts from
		// the topmost publication.
		Publication rootsPublicationOfDocument1 = roots1.get(positionOfCommonPublication);
		Publication rootsPublicationOfDocument2 = roots2.get(positionOfCommonPublication);

		int comparedBySort = Integer.compare(rootsPublicationOfDocument1.getSort(), rootsPublicationOfDocument2.getSort());

		if (comparedBySort == 0) {
			return compareByPublicationId(rootsPublicationOfDocument1, rootsPublicationOfDocument2);
		} else {
			return Integer.compare(rootsPublicationOfDocument1.getSort(), rootsPublicationOfDocument2.getSort());
		}
	}

	private int compareByPublicationId(Publication publicationFromRoots1, Publication publicationFromRoots2) {
		int publicationId1 = Integer.parseInt(publicationFromRoots1.getId());
		int publicationId2 = Integer.parseInt(publicationFromRoots2.getId());
		return Integer.compare(publicationId1, publicationId2);
	}

	private int compareByDocumentIds(DocumentModel document1, DocumentModel document2) {
		int documentId1 = Integer.parseInt(document1.getDocumentId());
		int documentId2 = Integer.parseInt(document2.getDocumentId());
		return Integer.compare(documentId1, documentId2);
	}

	private List<Publication> getRoots(Publication p) {
		List<Publication> roots = new ArrayList<>();
		if (p != null) {
			roots.add(p);
			roots.addAll(getRoots(p.getPublicationId()));
			return roots;
		}
		return roots;
	}

	private static Publication getRightPublicationForCompare(String expectedParentId, Publication inputPublication) {
		// The walk stops without a match at a publication whose id is empty or "0".
		if ("".equals(inputPublication.getId()) || "0".equals(inputPublication.getId())) {
			return null;
		}

		if (expectedParentId.equals(inputPublication.getPublicationId().getId())) {
			return inputPublication;
		}

		return getRightPublicationForCompare(expectedParentId, inputPublication.getPublicationId());
	}

}
