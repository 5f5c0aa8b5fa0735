package com.velvilia.content.client.datamodules;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.CountriesLoadedEvent;
import com.velvilia.content.client.services.Services;

import java.util.List;

/**
 * Contain all logic for Countries.
 * 
 *
 */
public class CountriesDataModule {
	
	/**
	 * Contain list of all Countries and theirs ids.
	 */
	private CountriesDataSource countriesDataSource;
	
	/**
	 * Constructor.
	 */
	public CountriesDataModule() {
		this.countriesDataSource = new CountriesDataSource();
	}
		
	public void loadCountries() {
		// The request is asynchronous, so the data source stays empty until the reply arrives.
		Services.SERVICE.getCountries(new AsyncCallback<List<String>>() {
			
			@Override
			public void onSuccess(List<String> result) {
				onCountriesLoaded(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				// Masks are hidden so a failed load does not leave one showing.
				Mask.hideAllMask();
			}
		});
	}
	
	/**
	 * If Countries are loaded fill the countries dataSource with result
	 * and notify all interested class.
	 * 
	 * @param countries list which contains all Countries 
	 */
	protected void onCountriesLoaded(List<String> countries) {
		// The data source is filled before the event fires, so handlers can read it at once.
		countriesDataSource.addListToDataSource(countries);
		Services.getEventBus().fireEvent(new CountriesLoadedEvent(countries));
	}

	/**
	 * 
	 * @return countriesDataSource {@link CountriesDataSource}
	 */
	public CountriesDataSource getCountriesDataSource() {
		return countriesDataSource;
	}
}
