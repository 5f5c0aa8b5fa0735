/* Stand-in (not the product's code): what an error code means: message, module, partner, contact and solutions. The codes come from the stand-in data file, section "errorCodes" (one entry per code and language). */
package com.velvilia.pubserver.errorcode;

import com.velvilia.pubserver.plugin.exception.ErrorCodeNotFoundException;
import java.io.Serializable;
import java.util.List;
import standin.Data;

public class ErrorCodeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int errorNo;
    private String errorLanguage;
    private String errorMessage;
    private int moduleNo;
    private String moduleName;
    private String moduleDescription;
    private String moduleConfigFile;
    private String partnerIdentifier;
    private String partnerName;
    private String contactPerson;
    private String contactPersonEmail;
    private List<String> solution;

    public ErrorCodeInfo() {
    }

    /**
     * The meaning of the code in the language (else in English, else in the first language there is).
     *
     * @throws ErrorCodeNotFoundException
     *             where the code is unknown
     */
    public static ErrorCodeInfo decode(int errorNo, String language) throws ErrorCodeNotFoundException {
        ErrorCodeInfo english = null;
        ErrorCodeInfo any = null;
        for (ErrorCodeInfo info : Data.list("errorCodes", ErrorCodeInfo.class)) {
            if (info.getErrorNo() == errorNo) {
                if (language != null && language.equalsIgnoreCase(info.getErrorLanguage())) {
                    return info;
                }
                if ("en".equalsIgnoreCase(info.getErrorLanguage()) && english == null) {
                    english = info;
                }
                if (any == null) {
                    any = info;
                }
            }
        }
        if (english != null) {
            return english;
        }
        if (any != null) {
            return any;
        }
        throw new ErrorCodeNotFoundException("Error code " + errorNo + " not found", errorNo);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorLanguage() {
        return errorLanguage;
    }

    public void setErrorLanguage(String errorLanguage) {
        this.errorLanguage = errorLanguage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(int moduleNo) {
        this.moduleNo = moduleNo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleDescription() {
        return moduleDescription;
    }

    public void setModuleDescription(String moduleDescription) {
        this.moduleDescription = moduleDescription;
    }

    public String getModuleConfigFile() {
        return moduleConfigFile;
    }

    public void setModuleConfigFile(String moduleConfigFile) {
        this.moduleConfigFile = moduleConfigFile;
    }

    public String getPartnerIdentifier() {
        return partnerIdentifier;
    }

    public void setPartnerIdentifier(String partnerIdentifier) {
        this.partnerIdentifier = partnerIdentifier;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        this.contactPersonEmail = contactPersonEmail;
    }

    public List<String> getSolution() {
        return solution;
    }

    public void setSolution(List<String> solution) {
        this.solution = solution;
    }
}
