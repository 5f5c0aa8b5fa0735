/* Stand-in (not the product's code): what a complex wizard's check method answers. */
package com.werkii.planning.ejb.precheck;

public class PrecheckResult {

    /** The outcome of a check. */
    public enum PrecheckStatus {
        OK, WARNING, ERROR
    }

    private PrecheckStatus precheckStatus;
    private String message;

    public PrecheckResult() {
    }

    public PrecheckResult(PrecheckStatus precheckStatus, String message) {
        this.precheckStatus = precheckStatus;
        this.message = message;
    }

    public PrecheckStatus getPrecheckStatus() {
        return precheckStatus;
    }

    public void setPrecheckStatus(PrecheckStatus precheckStatus) {
        this.precheckStatus = precheckStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
