/*
 * Creates the client data modules and starts their back-end loads. Every getter returns null until
 * init has run. Only the CScripts, languages and countries modules load data here; the others are
 * only constructed. Each load finishes asynchronously and reports through the event bus or its own
 * data source.
 */
package com.velvilia.content.client.datamodules;

import com.velvilia.content.client.datamodules.planning.PlanningDataModule;

/**
 * DataModules providing functionalities for client.
 * 
 */
public class DataModules {
	
	/**
	 * Templates DataModule.
	 */
	private TemplatesDataModule templatesDataModule;
	
	/**
	 * PlanningWorkflow DataModule.
	 */
	private PlanningDataModule planningDataModule;
	
	/**
	 * CScript DataModule.
	 */
	private CScriptsDataModule cScriptsDataModule;

	/**
	 * Languages DataModule.
	 */
	private LanguagesDataModule languagesDataModule;
	
	/**
	 * Page templates DataSource.
	 */
	private PageTemplatesDataSource pageTemplates;
	
	/**
	 * Countries DataModule.
	 */
	private CountriesDataModule countriesDataModule;
	
	/**
	 * Texts DataModule.
	 */
	private TextsDataModule textsDataModule;
	
	/**
	 * Initialization of the DataModules.
	 */
	public void init() {
		// Calling init again replaces every module with a new instance and starts the three loads
		// again.
		templatesDataModule = new TemplatesDataModule();
		planningDataModule = new PlanningDataModule();
		cScriptsDataModule = new CScriptsDataModule();
		languagesDataModule = new LanguagesDataModule();
		pageTemplates = new PageTemplatesDataSource();
		countriesDataModule = new CountriesDataModule();
		textsDataModule = new TextsDataModule();
		// Runs after all seven fields are set, so each module exists before its load is started.
		loadData();
	}
	
	/**
	 * The three requests are sent one after another without waiting for each other, so their
	 * responses may arrive in any order.
	 */
	private void loadData() {
		cScriptsDataModule.loadCScripts();
		languagesDataModule.loadLanguages();
		countriesDataModule.loadCountries();
	}

	public TemplatesDataModule getTemplatesDataModule() {
		return templatesDataModule;
	}

	public PlanningDataModule getPlanningDataModule() {
		return planningDataModule;
	}

	public LanguagesDataModule getLanguagesDataModule() {
		return languagesDataModule;
	}

	public CountriesDataModule getCountriesDataModule() {
		return countriesDataModule;
	}

	public PageTemplatesDataSource getPageTemplates() {
		return pageTemplates;
	}

	public CScriptsDataModule getScriptsDataModule() {
		return cScriptsDataModule;
	}

	public TextsDataModule getTextsDataModule() {
		return textsDataModule;
	}
}
