/*
 * Presents a configured Component as a horizontal from/to date range in day/month/year form,
 * starting with both ends set to today. The titles and the left offset come from optional
 * case-insensitive properties, each with a default. Each change is turned into two yyyyMMdd dates
 * joined by a comma and stored as the wizard value. getValue returns the same string, built by the
 * static dateRangeStrDate.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.DateFieldLayout;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateRangeItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.Date;

public class DateRange extends AbstractDynamicGuiComponent implements
		EditableGuiComponent {
	private final static String LEFT_MARGIN = "leftMargin";
	private final static String TO_TITLE = "toTitle";
	private final static String FROM_TITLE = "fromTitle";

	/**
	 * Used by getDynamicHeight when the configured height is not a plain integer.
	 */
	private static final int DEFAULT_HEIGHT = 20;

	private Component component;
	private String eventIdentifier;
	private DateRangeItem dateRangeComponent;
	private DynamicForm parentForm;

	public DateRange(Component component, String eventIdentifier,
			boolean createWithForm) {
		this(component, eventIdentifier, createWithForm, (DynamicForm) null);
	}

	public DateRange(Component component, String eventIdentifier,
			boolean createWithForm, DynamicForm parentForm) {
		this.parentForm = parentForm;
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		// setProperties only hides the wrapper; the item built afterwards is hidden separately
		// when the component is invisible.
		setProperties();
		createComponents(createWithForm);
	}

	private void setProperties() {
		if (!component.isVisible()) {
			this.hide();
		}
	}

	private void createComponents(boolean createWithForm) {
		dateRangeComponent = new DateRangeItem(component.getIdentifier());

		dateRangeComponent.setAttribute("fieldLayout", DateFieldLayout.HORIZONTAL.getValue());
		// Gives the inner from/to form two equal-width columns, one per date.
		JavaScriptObject rangeFormProperties = JSOHelper.createObject();
		JSOHelper.setAttribute(rangeFormProperties, "numCols", 2);
		JSOHelper.setAttribute(rangeFormProperties, "colWidths", new String[] {"*", "*"});
		dateRangeComponent.setAttribute("dateRangeFormProperties", rangeFormProperties);
		dateRangeComponent.setInnerTitleOrientation(TitleOrientation.TOP);
		dateRangeComponent.setTitle(component.getLabel());

		dateRangeComponent.setWidth(component.getWidth() != null
				&& !component.getWidth().trim().isEmpty() ? component.getWidth()
				: "*");
		dateRangeComponent.setDisplayFormat(DateDisplayFormat.TOEUROPEANSHORTDATE);
		// The display format, the format attribute and the input order all use day-month-year, so
		// typed and shown dates follow the same order.
		dateRangeComponent.setAttribute("format", "dd/MM/yyyy");
		dateRangeComponent.setInputFormat("DMY");
        dateRangeComponent.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);

		// Both ends start at today until the user or a caller changes them.
		dateRangeComponent.setToDate(new Date());
		dateRangeComponent.setFromDate(new Date());

		dateRangeComponent.setTitleOrientation(TitleOrientation.TOP);

		// Missing properties fall back to From, To and a left offset of "0".
		String fromTitle = component
				.getPropertyValueCaseInsensitive(FROM_TITLE) != null ? component
				.getPropertyValueCaseInsensitive(FROM_TITLE) : "From";

		String toTitle = component.getPropertyValueCaseInsensitive(TO_TITLE) != null ? component
				.getPropertyValueCaseInsensitive(TO_TITLE) : "To";

		String leftMargin = component
				.getPropertyValueCaseInsensitive(LEFT_MARGIN) != null ? component
				.getPropertyValueCaseInsensitive(LEFT_MARGIN) : "0";

		setLeft(leftMargin);

		dateRangeComponent.setFromTitle(fromTitle);
		dateRangeComponent.setToTitle(toTitle);

		if (!component.isVisible()) {
			dateRangeComponent.setVisible(false);
		}

		if (!component.isEditable() || !component.isCanUpdate()) {
			dateRangeComponent.setAttribute("readOnly", true);
			dateRangeComponent.setDisabled(true);
		}

		createFormAndSetValidatorForComponent(dateRangeComponent, component,
				this, createWithForm, parentForm);

		// Each change recomputes the whole range string, not just the edited end.
		dateRangeComponent.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String dateRangeValue = dateRangeStrDate(dateRangeComponent.getValue());

				component.setWizardValue(Optional.emptyIfNull(dateRangeValue));
			}

		});
	}

	@Override
	public String getValue() {
		String result = dateRangeStrDate(dateRangeComponent.getValue());
		return result;
	}

	public static String dateRangeStrDate(
			com.smartgwt.client.data.DateRange inputDateRange) {
		Date startDate = inputDateRange != null ? inputDateRange.getStartDate()
				: null;
		Date endDate = inputDateRange != null ? inputDateRange.getEndDate()
				: null;

		String strDateFrom = formatDate(startDate);
		String strDateTo = formatDate(endDate);

		// The result is empty only when both ends are missing. With only one end missing, the
		// comma stays, so a range holding just an end date yields a string that starts with a
		// comma.
		if (strDateFrom.isEmpty() && strDateTo.isEmpty()) {
			return "";
		}

		return strDateFrom + "," + strDateTo;

	}

	private static String formatDate(Date date) {
		if (date == null) {
			return "";
		}

		// yyyyMMdd pads the month and day to two digits, so for four-digit years each date is
		// eight characters.
		DateTimeFormat formater = DateTimeFormat.getFormat("yyyyMMdd");
		return formater.format(date);
	}

	@Override
	public int getDynamicHeight() {
		int result;
		try {
			// A height of "30" gives 30, while "30px", "100%", an empty string or null all throw
			// NumberFormatException and give 20.
			result = Integer.parseInt(component.getHeight());
		} catch (NumberFormatException e) {
			result = DEFAULT_HEIGHT;
		}
		return result;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	@Override
	public Object getRawGuiComponent() {
		return dateRangeComponent;
	}

	@Override
	public Component getComponent() {
		return component;
	}

}
