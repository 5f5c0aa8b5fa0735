package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.pagetemplates.BriefingPageTemplatesComboBox;
import com.velvilia.content.client.components.pagetemplates.PageTemplatesComboBox;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPageTemplateChangedEvent;
import com.velvilia.content.client.components.planning.briefing.toolbar.ComponentsCreators;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangeEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangeHandler;
import com.smartgwt.client.widgets.layout.HLayout;

/**
 * Creates drop down list with Page Templates.
 */
public class PageTemplatesFactory {
  /**
   * Holds the toolbar icon and the form that wraps the combo box.
   */
  private final HLayout hLayout;
  private final PageTemplatesComboBox pageTemplatesComboBox;

  /**
   * Used only in create method.
   * 
   * @param hLayout
   *          h layout
   * @param pageTemplatesComboBox
   *          page templates combobox
   */
  private PageTemplatesFactory(final HLayout hLayout, final PageTemplatesComboBox pageTemplatesComboBox) {
    this.hLayout = hLayout;
    this.pageTemplatesComboBox = pageTemplatesComboBox;
  }

  /**
   * Method, which is creating page templates drop down list.
   * 
   * @param eventIdentifier
   *          event identifier
   * @return page templates factory
   */
  public static PageTemplatesFactory create(final String eventIdentifier) {
    final HLayout hLayout = new HLayout();
    hLayout.setWidth100();
    hLayout.setHeight100();
    hLayout.setMembersMargin(2);
    final DynamicForm pageTemplateDynamicForm = ComponentsCreators.createFixedDynamicForm();

    final BriefingPageTemplatesComboBox pageTemplatesComboBox = new BriefingPageTemplatesComboBox(eventIdentifier);

    // The factory is built before the combo box is configured because the change handler comes
    // from an instance method.
    final PageTemplatesFactory pageTemplatesFactory = new PageTemplatesFactory(hLayout, pageTemplatesComboBox);
    pageTemplatesComboBox.setWidth("*");
    // The empty title together with the "notShowLabel" style hides the label. The icon added below
    // stands in for it.
    pageTemplatesComboBox.setTitle("");
    // Deaktivieren der Seitenauswahl bereits vorhandene Produkte
    pageTemplatesComboBox.setDisabled(isAlreadySomeRealGridsInsideCurrentPage()
        && BriefingPerspectiveEnum.PRINT_PREVIEW == BriefingController.getConfig().getPerspective());
    // The disabled state above is computed once, at creation. It holds only when the perspective
    // is print preview and the selected pages already contain real grids. Later changes to either
    // do not re-enable the combo box here.
    pageTemplatesComboBox.setTitleStyle("notShowLabel");
    pageTemplatesComboBox.setName("pageTemplateId");
    pageTemplatesComboBox.addChangeHandler(pageTemplatesFactory.createPageTemplatesComboBoxChangeHandler(eventIdentifier,
        pageTemplatesComboBox));

    // The combo box must sit inside a DynamicForm to be shown, and that form is what joins the
    // layout.
    pageTemplateDynamicForm.setItems(new FormItem[] {pageTemplatesComboBox});

    // The icon comes first and the form second, separated by the 2 pixel member margin set above.
    hLayout.setMembers(new Canvas[] {
      PredefinedToolbarElementsFactory.createIconForBriefingToolbar(ConstantsLib.GLOBALS_SERVLET_URL
          + "images/toolbars/pageTemplate.png", Services.getTranslations().pageTemplate()), pageTemplateDynamicForm});
    return pageTemplatesFactory;
  }

  /**
   * Method, which is returning true, if at least one product is inserted inside current selected page.
   * 
   * @return true, if at least one product is inserted inside current selected page, else return false
   */
  private static boolean isAlreadySomeRealGridsInsideCurrentPage() {
    // True when at least one real grid is on the selected pages. An empty result keeps the combo
    // box enabled.
    return !BriefingController.getInstance().getRealGridElementsOfSelectedPages(false).isEmpty();
  }

  /**
   * Method returning h layout.
   * 
   * @return h layout
   */
  public HLayout get() {
    return hLayout;
  }

  /**
   * Return page templates combobox.
   * 
   * @return page templates combobox.
   */
  public PageTemplatesComboBox getPageTemplatesComboBox() {
    return pageTemplatesComboBox;
  }

  /**
   * Method creating page templates combobox change handler.
   * 
   * @param eventIdentifier
   *          event identifier
   * @param pageTemplatesComboBox
   *          page templates combobox
   * @return change handler, which is when value changes firing {@link BriefingPageTemplateChangedEvent} event
   */
  public ChangeHandler createPageTemplatesComboBoxChangeHandler(final String eventIdentifier,
      final PageTemplatesComboBox pageTemplatesComboBox) {
    return new ChangeHandler() {
      @Override
      public void onChange(final ChangeEvent event) {
        // The lookup must find a template. A null result fails at the log line below before any
        // event is fired.
        final PageTemplate selectedPageTemplate = pageTemplatesComboBox.getValuePageTemplate((String) event.getValue());

        ClientUtils.debugLog("send event when changed: ." + eventIdentifier + "." + selectedPageTemplate.getName());
        // Listeners match this event on eventIdentifier. The factory class is the source, not an
        // instance.
        Services.getEventBus().fireEvent(
            new BriefingPageTemplateChangedEvent(selectedPageTemplate, eventIdentifier), PageTemplatesFactory.class);
      }
    };
  }
}
