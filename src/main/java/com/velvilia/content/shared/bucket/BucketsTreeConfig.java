/*
 * Client-side configuration for a bucket tree view. It extends GridBasedConfig with a search
 * definition, editing settings, a popup button, a result-list filter, a flag for showing corded
 * buckets and a sort order. BucketUtils.convertBucketsTreeConfig fills it from the server
 * configuration.
 */
package com.velvilia.content.shared.bucket;

import com.velvilia.content.shared.config.Editing;
import com.velvilia.content.shared.config.GridBasedConfig;
import com.velvilia.content.shared.config.PopupButton;
import com.velvilia.content.shared.config.ResultListFilter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Search;

public class BucketsTreeConfig extends GridBasedConfig
{
   
   
   private static final long serialVersionUID=4213479582799983347L;
private Search search;
  private Editing editing;
   private PopupButton popupButton;
   private ResultListFilter resultListFilter;
   private boolean showCordedBuckets;
   private ConstantsLib.SortBy sortBy;

   public Search getSearch()
   {
      return search;
   }

   public void setSearch(Search search)
   {
      this.search = search;
   }

   public Editing getEditing()
   {
      return editing;
   }

   public void setEditing(Editing editing)
   {
      this.editing = editing;
   }


   public PopupButton getPopupButton()
   {
      return popupButton;
   }

   public void setPopupButton(PopupButton popupButton)
   {
      this.popupButton = popupButton;
   }

   public ResultListFilter getResultListFilter()
   {
      return resultListFilter;
   }

   public void setResultListFilter(ResultListFilter resultListFilter)
   {
      this.resultListFilter=resultListFilter;
   }

   public boolean isShowCordedBuckets()
   {
      return showCordedBuckets;
   }

   public void setShowCordedBuckets(boolean showCordedBuckets)
   {
      this.showCordedBuckets=showCordedBuckets;
   }

   public ConstantsLib.SortBy getSortBy()
   {
      return sortBy;
   }

   /**
    * Takes a String but stores the enum produced by ConstantsLib.SortBy.fromString, so getSortBy
    * returns whatever that method maps the string to, including for null or unknown text.
    */
   public void setSortBy(String sortBy)
   {
      this.sortBy=ConstantsLib.SortBy.fromString(sortBy);
   }
}
