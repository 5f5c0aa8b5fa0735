/*
 * Builds a 70-pixel-high panel of three rows of HTML labels with support details for an
 * ApplicationException. The first row holds the module and vendor, the second the error code and
 * support email, and the third the partner name in its last cell. A null exception is replaced by
 * one with a placeholder message, so every builder can read getErrorCodeInfo. When isNewErrorCode
 * is false, the first and third rows and the support pair are hidden, leaving only the error code
 * visible.
 */
package com.velvilia.content.client.components.errorhandling;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.exceptions.ErrorCodeInfo;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * Presents support information when error occurred
 */
public class SupportInfo extends VLayout {

	/**
	 * Each row holds two label/value pairs, so 15 + 30 + 15 + 30 gives 90 percent of the width in
	 * use.
	 */
	private static final String LABEL_PERCENT = "15%";
	private static final String VALUE_PERCENT = "30%";
	private static final String P_END = "</span>";
	/**
	 * Label and value texts are wrapped in these HTML fragments so that both render at 14px, with
	 * labels in bold.
	 */
	private static final String P_START = "<span style=\"font-size:14px\">";
	private static final String B_END = "</b>";
	private static final String B_START = "<b style=\"font-size:14px\">";
	private static final int HEIGHT = 70;

	
	
	private HLayout moduleVendorHLayout;
	private HLayout errorCodeSupportHLayout;
	private HLayout phoneNumberHLayout;


	private ApplicationException exception;


	/**
	 * Constructor
	 */
	public SupportInfo(ApplicationException exception) {
		if (exception==null) {
			// The substitute exception carries an ErrorCodeInfo, because each row builder calls
			// getErrorCodeInfo() and reads from it.
			this.exception = new ApplicationException();
			ErrorCodeInfo ecinfo = new ErrorCodeInfo();
			ecinfo.setErrorMessage("Exception was null !!!!");
			this.exception.setErrorCodeInfo(ecinfo);
		} else {
			this.exception = exception;
		}
		
		setProperties();
		
		createComponents();
		
	
	}

	/**
	 * Sets the properties
	 */
	private void setProperties() {
		setWidth100();
		setHeight(HEIGHT);
		setStyleName("errorWindowInfoBottomBorder");

	}
	private boolean isNewErrorCode() {
		// True only when error code info exists and its module number is nonzero; a module number
		// of 0 makes every builder hide its support details.
		return exception!=null && exception.getErrorCodeInfo()!=null && 
				exception.getErrorCodeInfo().getModuleNr()!=0;
	}
	
	/**
	 * Create components for the view
	 */
	private void createComponents() {
		createModuleVendor();
		
		createErrorCodeSupport();
		
		createPhoneNumber();
		
		setMembers(new Canvas[]{
			moduleVendorHLayout,
			errorCodeSupportHLayout,
			phoneNumberHLayout
		});
		
	}
	/**
	 * Creates module and vendor
	 */
	private void createModuleVendor() {
		moduleVendorHLayout = new HLayout();
		setWidth100();
		
		Label module = createLabel(LABEL_PERCENT,B_START+(Services.getTranslations()!=null?Services.getTranslations().module():"module")+B_END);
		Label moduleName = createLabel(VALUE_PERCENT,P_START+exception.getErrorCodeInfo().getModuleName()+P_END);
		Label vendor = createLabel(LABEL_PERCENT,B_START+(Services.getTranslations()!=null?Services.getTranslations().vendor():"vendor")+B_END);
		Label vendorName = createLabel(VALUE_PERCENT,P_START+exception.getErrorCodeInfo().getPartnerName()+P_END);

		moduleVendorHLayout.setMembers(new Canvas[] {
			module,moduleName,
			vendor,vendorName
		});
		// The labels and the row layout itself are both hidden, so this row shows nothing for
		// errors without a module number.
		if (!isNewErrorCode()) {
			module.setVisible(false);
			moduleName.setVisible(false);
			vendor.setVisible(false);
			vendorName.setVisible(false);
			moduleVendorHLayout.setVisible(false);
		}
	}
	/**
	 * Creates error code and support location
	 */
	private void createErrorCodeSupport() {
		errorCodeSupportHLayout = new HLayout();
		setWidth100();
		
		Label error = createLabel(LABEL_PERCENT,B_START+(Services.getTranslations()!=null?Services.getTranslations().errorCode():"errorCode")+B_END);
		Label code = createLabel(VALUE_PERCENT,P_START+exception.getErrorCodeInfo().getErrorNr()+P_END);
		Label support = createLabel(LABEL_PERCENT,B_START+(Services.getTranslations()!=null?Services.getTranslations().support():"support")+B_END);
		Label mail = createLabel(VALUE_PERCENT,P_START+exception.getErrorCodeInfo().getContactPersonEmail()+P_END);
		
		errorCodeSupportHLayout.setMembers(new Canvas[] {
			error,code,
			support,mail
		});
		
		// Only the support pair is hidden here, so the error code label and value stay visible in
		// every case.
		if (!isNewErrorCode()) {
			support.setVisible(false);
			mail.setVisible(false);
		}
	}
	/**
	 * Creates phone number support information
	 */
	private void createPhoneNumber() {
		phoneNumberHLayout = new HLayout();
		setWidth100();
		
		
		// Empty spacer labels fill the first three cells so the value lines up under the second
		// value column of the rows above.
		Label fakeLabel = createLabel(LABEL_PERCENT,B_START+B_END);
		Label fakeValue = createLabel(VALUE_PERCENT,P_START+P_END);
		Label phoneFake = createLabel(LABEL_PERCENT,B_START+B_END);
		// The value shown comes from getPartnerName, the same source as the vendor name in the
		// first row.
		Label phone =  createLabel(VALUE_PERCENT,P_START+exception.getErrorCodeInfo().getPartnerName()+P_END);
		
		
		phoneNumberHLayout.setMembers(new Canvas[] {
				fakeLabel,fakeValue,
				phoneFake, phone
			});
		
		// The whole row is hidden when there is no module number.
		if (!isNewErrorCode()) {
			phoneNumberHLayout.setVisible(false);
		}

	}
	/**
	 * Creates label
	 * @param width width in percent
	 * @param content html content
	 * @return initialized label
	 */
	private Label createLabel(String width,String content) {
		Label phone = new Label();
		// Wrapping is turned off, so long content stays on one line within the given percentage
		// width.
		phone.setWrap(false);
		phone.setWidth(width);
		phone.setShowEdges(false);
		phone.setContents(content);
		return phone;
	}



}
