/*
 * Holds a publication with its tree level and a copy of its sort taken at construction, so later
 * sort changes on the publication are not seen.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.shared.publication.Publication;

public class PublicationModel {
  Publication publication;
  int level;
  int sort;

  PublicationModel(Publication publication, int level) {
    this.publication = publication;
    this.level = level;
    // Unboxes the publication's sort, so a null sort throws here.
    sort = publication.getSort();
  }

  public Publication getPublication() {
    return publication;
  }

  public int getLevel() {
    return level;
  }

  public int getSort() {
    return sort;
  }

}
