/* Stand-in (not the product's code): the filter of a server jobs search (stopped jobs included or not). */
package com.velvilia.pubserver.plannerapi.searchfilter;

import java.io.Serializable;

public class ServerJobsFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean includeStopped;

    public ServerJobsFilter() {
    }

    public boolean isIncludeStopped() {
        return includeStopped;
    }

    public void setIncludeStopped(boolean includeStopped) {
        this.includeStopped = includeStopped;
    }
}
