/* Stand-in (not the product's code): how a data provider delivers its data (its data format). */
package com.velvilia.pubserver.dataprovider;

import java.io.Serializable;

public class DataProviderGetter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dataformat;

    public DataProviderGetter() {
    }

    public String getDataformat() {
        return dataformat;
    }

    public void setDataformat(String dataformat) {
        this.dataformat = dataformat;
    }
}
