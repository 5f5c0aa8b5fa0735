/*
 * Decides which of two rows' publications sorts first by their positions in the publication tree.
 * The constructor reads each row's "pub" attribute, gets its level and root chain from
 * MassiveParameterEditorUtils, then picks a rule. Publications on one parent chain are compared by
 * level, other relatives by the entries at a shared position in their root chains, and
 * publications without a common parent by the entries second from the end of those chains. Ties
 * fall back to sort, then label, then numeric id, and the result is stored as the lower (first)
 * and higher (second) publication.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.shared.publication.Publication;

import java.util.List;

public class PublicationComparingModel {
  /**
   * Publication that sorts first; it is null together with higherLevelPublication when the two ids
   * are equal.
   */
  PublicationModel lowerLevelPublication;
  PublicationModel higherLevelPublication;
  PublicationModel publication1;
  PublicationModel publication2;
  boolean commonParents;

  public PublicationComparingModel(ParametersModel model1, ParametersModel model2) {
    // Relies on the "pub" attribute set by ParametersModel.
    Publication p1 = (Publication) model1.getAttributeAsObject("pub");
    Publication p2 = (Publication) model2.getAttributeAsObject("pub");
    publication1 = new PublicationModel(p1, MassiveParameterEditorUtils.getLevel(p1));
    publication2 = new PublicationModel(p2, MassiveParameterEditorUtils.getLevel(p2));
    List<Publication> roots1 = MassiveParameterEditorUtils.getRoots(publication1.getPublication());
    List<Publication> roots2 = MassiveParameterEditorUtils.getRoots(publication2.getPublication());
    commonParents = MassiveParameterEditorUtils.getCommonParent(roots1, roots2);
    setWhichPublicationIsHigherAndLowerInTheTree(roots1, roots2);
  }

  // walks up the parent chain of publication1 looking for publication2
  private boolean isAParent(Publication publication1, Publication publication2) {
    // Example: if publication1's grandparent has publication2's id, the second recursive step
    // returns true; the walk returns false once a publication has no parent.
    if (checkNulls(publication1, publication2)) {
      if (publication1.getPublicationId().getId().equals(publication2.getId())) {
        return true;
      } else {
        return isAParent(publication1.getPublicationId(), publication2);
      }
    } else {
      return false;
    }
  }

  private boolean checkNulls(Publication publication1, Publication publication2) {
    // Stops the recursion at a publication without a parent and guards the getId calls in
    // isAParent.
    return (publication1 != null && publication2 != null && publication1.getPublicationId() != null);
  }
  
  private void setWhichPublicationIsHigherAndLowerInTheTree(List<Publication> roots1, List<Publication> roots2) {
    if (commonParents) {
      whenCommonParentExistForTwoPublications(roots1, roots2);
    } else {
      // With no common parent, the entries second from the end of each root list are compared, so
      // each list needs at least two entries; a lower sort puts publication1 first.
      Publication rootPublication1 = roots1.get(roots1.size() - 2);
      Publication rootPublication2 = roots2.get(roots2.size() - 2);
      int compareBySort = Integer.compare(rootPublication1.getSort(), rootPublication2.getSort());
      if (compareBySort < 0) {
        setLowerAndHigher(publication1, publication2);
      } else if (compareBySort > 0) {
          setLowerAndHigher(publication2, publication1);
      } else {
        int publicationId1 = Integer.parseInt(rootPublication1.getId());
        int publicationId2 = Integer.parseInt(rootPublication2.getId());
          if (publicationId1 < publicationId2) {
            setLowerAndHigher(publication1, publication2);
          } else if (publicationId1 > publicationId2) {
            setLowerAndHigher(publication2, publication1);
          } else {
            setLowerAndHigher(null, null);
          }
          compareByLexicalOrderOrPublicationId(rootPublication1, rootPublication2);
        }
    }
  }

  private void whenCommonParentExistForTwoPublications(List<Publication> roots1, List<Publication> roots2) {
    // Either publication lying on the other's parent chain counts as a parent-child relation.
    if (isAParent(publication1.getPublication(), publication2.getPublication()) || isAParent(publication2.getPublication(), publication1.getPublication())) {
      whenPublicationsAreParentChildRelated();
    } else {
      otherwiseWhenPublicationAreNotParentChildRelated(roots1, roots2);
    }
  }

  private void whenPublicationsAreParentChildRelated() {
    // The smaller level sorts first, e.g. levels 1 and 3 put the level-1 publication first.
    if (publication1.getLevel() > publication2.getLevel()) {
      setLowerAndHigher(publication2, publication1);
    } else if (publication1.getLevel() < publication2.getLevel()) {
      setLowerAndHigher(publication1, publication2);
    } else { // if publication levels are equal
      if (publication1.getSort() < publication2.getSort()) {
        setLowerAndHigher(publication1, publication2);
      } else if (publication1.getSort() > publication2.getSort()) {
        setLowerAndHigher(publication2, publication1);
      } else {
        compareByLexicalOrderOrPublicationId(publication1.getPublication(), publication2.getPublication());
      }
    }
  }

  private void otherwiseWhenPublicationAreNotParentChildRelated(List<Publication> roots1, List<Publication> roots2) {
    // The entries at this position in both root lists are compared by sort, so the position must
    // exist in both lists.
    int positionOfFirstTheSameLevelPublication = MassiveParameterEditorUtils.getPositionOfFirstTheSameLevelPublication(roots1, roots2);
    Publication publicationFromRoots1 = roots1.get(positionOfFirstTheSameLevelPublication);
    Publication publicationFromRoots2 = roots2.get(positionOfFirstTheSameLevelPublication);

    if (publicationFromRoots1.getSort().intValue() < publicationFromRoots2.getSort().intValue()) {
      setLowerAndHigher(publication1, publication2);
    } else if (publicationFromRoots1.getSort().intValue() > publicationFromRoots2.getSort().intValue()) {
      setLowerAndHigher(publication2, publication1);
    } else {
      compareByLexicalOrderOrPublicationId(publicationFromRoots1, publicationFromRoots2);
    }
  }

  /**
   * p1 must come from publication1's side and p2 from publication2's, since the result always
   * orders the publication1 and publication2 fields; String.compareTo is case-sensitive, so "Zeta"
   * sorts before "alpha" because 'Z' has a lower code than 'a'.
   */
  private void compareByLexicalOrderOrPublicationId(Publication p1, Publication p2) {
    String labelPub1 = p1.getLabel();
    String labelPub2 = p2.getLabel();

    if (labelPub1.compareTo(labelPub2) < 0) {
      setLowerAndHigher(publication1, publication2);
    } else if (labelPub1.compareTo(labelPub2) > 0) {
      setLowerAndHigher(publication2, publication1);
    } else {
      compareByPublicationId(p1, p2);
    }
  }

  private void compareByPublicationId(Publication p1, Publication p2) {
    // Ids must parse as int or NumberFormatException is thrown; the numeric comparison puts id "9"
    // before "10", unlike label order.
    int publicationId1 = Integer.parseInt(p1.getId());
    int publicationId2 = Integer.parseInt(p2.getId());

    if (publicationId1 > publicationId2) {
      setLowerAndHigher(publication2, publication1);
    } else if (publicationId1 < publicationId2) {
      setLowerAndHigher(publication1, publication2);
    } else { // same ids, the comparator then returns 0 ("equal")
      setLowerAndHigher(null, null);
    }
  }

  /**
   * The first argument is the publication that sorts first, the second the one after it.
   */
  private void setLowerAndHigher(PublicationModel p1, PublicationModel p2) {
    lowerLevelPublication = p1;
    higherLevelPublication = p2;
  }

  PublicationModel getPublicationHigherInTree() {
    return higherLevelPublication;
  }

  PublicationModel getPublicationLowerInTree() {
    return lowerLevelPublication;
  }

  public PublicationModel getPublication1() {
    return publication1;
  }

  public PublicationModel getPublication2() {
    return publication2;
  }
  
  public boolean getCommonParents() {
    return commonParents;
  }
  
}
