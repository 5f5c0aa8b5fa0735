/*
 * Shows a 700x700 TileGrid whose tiles come from the TileItem class, with a button below it. Each
 * click builds a new client-only data source with ten records, binds it to the grid and fetches
 * it.
 */
package com.velvilia.pubserver.gui.client.test.tilegridtest;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.tile.TileGrid;

public class TileGridTest extends Canvas {
	private TileGrid tileGrid;
	private IButton button;

	public TileGridTest() {
		setProperties();
		createTestData();
	}

	private void createTestData() {

	}

	private void setProperties() {
		tileGrid = new TileGrid();
		tileGrid.setTileWidth(250);
		tileGrid.setTileHeight(150);
		tileGrid.setHeight(700);
		tileGrid.setWidth(700);
		tileGrid.setBackgroundColor("green");
		// With auto-fetch off, the grid stays empty until the button binds a data source.
		tileGrid.setAutoFetchData(false);

		// The tileConstructor attribute makes the grid build each tile from TileItem's class
		// instead of the default tile.
		JSOHelper.setAttribute(tileGrid.getConfig(), "tileConstructor", TileItem.tileClassName());
		addChild(tileGrid);

		button = new IButton();
		button.setTitle("dodaj dane");
		// Top 800 places the button under the grid, which is 700 pixels tall.
		button.setTop(800);
		button.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				addData();
			}
		});
		addChild(button);
	}

	/**
	 * Every click binds a fresh data source, so the grid shows the same ten tiles again rather
	 * than twenty.
	 */
	protected void addData() {
		AnimalXmlDS ds = new AnimalXmlDS();

		for (int i = 0; i < 10; i++) {
			Record newRecord = createRecord(i);
			ds.addData(newRecord);
		}

		tileGrid.setDataSource(ds);
		tileGrid.fetchData();
	}

	/**
	 * For example, i = 3 gives identifier 3, path ending "picture3.jpg" and name "linia: 3".
	 */
	private Record createRecord(int i) {
		Record result = new Record();
		result.setAttribute("identifier", i);
		result.setAttribute("path", "http://images.example/picture"+ i + ".jpg");
		result.setAttribute("name", "linia: "+i);
		return result;
	}

//Tworzymy prosty DS bez XML
	public static class AnimalXmlDS extends DataSource {
		public AnimalXmlDS() {
			// Client-only: addData keeps records in the browser, with no server request.
			setClientOnly(true);
		}
	}

}
