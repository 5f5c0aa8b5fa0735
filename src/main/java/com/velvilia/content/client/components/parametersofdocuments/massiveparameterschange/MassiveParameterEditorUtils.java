/*
 * Static helpers for publication ancestor chains, where each Publication links to its parent
 * through getPublicationId, plus integer parsing of row attributes.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.publication.Publication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MassiveParameterEditorUtils {

	private MassiveParameterEditorUtils() {
	}

	/**
	 * Counts the parents above a publication; e.g. one with a parent and a grandparent, and
	 * nothing above that, gives 2.
	 */
	public static int getLevel(Publication publication) {
		int level = 0;
		if (publication.getPublicationId() == null) {
			return level;
		}

		return getLevel(publication.getPublicationId(), ++level);
	}

	private static int getLevel(Publication publicationId, int level) {
		if (publicationId.getPublicationId() == null) {
			return level;
		}
		return getLevel(publicationId.getPublicationId(), ++level);
	}

	public static int getIntValue(ParametersModel param, String attr) {
		String val = param.getAttribute(attr);
		// Values flagged by Optional.isNullOrEmpty read as 0; other non-numeric text makes
		// parseInt throw NumberFormatException.
		if (Optional.isNullOrEmpty(val)) {
			return 0;
		}
		return Integer.parseInt(val);
	}

	public static int getPositionOfFirstTheSameLevelPublication(List<Publication> roots1, List<Publication> roots2) {
		// Both lists are reversed in place, so callers see them top-first afterwards; e.g. chains
		// [A,B,C] and [D,B,C] become [C,B,A] and [C,B,D], and the result is 2. If no pair differs
		// within the shorter length, 0 is returned.
		Collections.reverse(roots1);
		Collections.reverse(roots2);
		int position = 0;
		
		int lenghtOfShorterList = getShorterList(roots1, roots2).size();
		for (int i = 0; i < lenghtOfShorterList; i++) {
			if (!roots1.get(i).equals(roots2.get(i))) {
				position = i;
				break;
			}
		}

		return position;
	}

	public static List<Publication> getShorterList(List<Publication> roots1, List<Publication> roots2) {
		return roots1.size() > roots2.size() ? roots2 : roots1;
	}
	
	public static List<Publication> getLongerList(List<Publication> roots1, List<Publication> roots2) {
		return roots1.size() < roots2.size() ? roots2 : roots1;
	}
	
	public static boolean getCommonParent(List<Publication> roots1, List<Publication> roots2) {
		List<Publication> commonPart = new ArrayList<>(roots1);
		
		commonPart.retainAll(roots2);
		// A last shared entry with id "0", the topmost one in a leaf-first chain, does not count
		// as a common parent.
		if (!commonPart.isEmpty() && "0".equals(commonPart.get(commonPart.size() - 1).getId())) {
			commonPart.remove(commonPart.size() - 1);
		}
		return !commonPart.isEmpty();
	}

	public static List<Publication> getRoots(Publication p) {
		List<Publication> roots = new ArrayList<>();
		if (p != null) {
			roots.add(p);
			roots.addAll(getRoots(p.getPublicationId()));
			return roots;
		}
		return roots;
	}

}
