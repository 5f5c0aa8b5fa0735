/* Stand-in (not the product's code): settings of a buckets tree, e.g. components/PlannedRecordsTree.xml. */
package com.werkii.planning.ejb.config;

public class BucketsTreeConfig extends GridBasedConfig {

    private com.werkii.planning.ejb.gui.Search search;
    private ResultListFilter resultListFilter;
    private String sortBy;
    private boolean showCordedBuckets;

    public com.werkii.planning.ejb.gui.Search getSearch() {
        return search;
    }

    public void setSearch(com.werkii.planning.ejb.gui.Search search) {
        this.search = search;
    }

    public ResultListFilter getResultListFilter() {
        return resultListFilter;
    }

    public void setResultListFilter(ResultListFilter resultListFilter) {
        this.resultListFilter = resultListFilter;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public boolean isShowCordedBuckets() {
        return showCordedBuckets;
    }

    public void setShowCordedBuckets(boolean showCordedBuckets) {
        this.showCordedBuckets = showCordedBuckets;
    }
}
