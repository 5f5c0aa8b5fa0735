/*
 * Orders ParametersModel rows by where their publications sit in the publication tree, building a
 * new PublicationComparingModel for every comparison.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.client.utils.ClientUtils;

import java.util.Comparator;

public class PublicationComparatorForParametersEditor implements Comparator<ParametersModel> {

  @Override
  public int compare(ParametersModel o1, ParametersModel o2) {
    PublicationComparingModel comparingModel = new PublicationComparingModel(o1, o2);
    PublicationModel model1 = comparingModel.getPublication1();
    PublicationModel model2 = comparingModel.getPublication2();
    // Lower and higher are both null only after an id tie, which makes the rows equal; otherwise
    // the row whose publication is the lower one sorts first.
    if (comparingModel.getPublicationHigherInTree() == null) {
      return 0;
    } else if (comparingModel.getPublicationLowerInTree().getPublication()
        .equals(comparingModel.getPublication1().getPublication())) {
      return -1;
    } else if (comparingModel.getPublicationLowerInTree().getPublication()
        .equals(comparingModel.getPublication2().getPublication())) {
      return 1;
    } else {
      ClientUtils.debugLog("Error when comparing: " + model1.getPublication().getId() + " and " + model2.getPublication().getId());
      return 0;
    }
  }
}
