/*
 * Listens on the shared event bus for results, model changes and checkbox toggles that carry its
 * own identifier, and decides which widget the result panel shows. Each result goes to a grid
 * chosen by its result type, or to a plain string grid when the checkbox asks for strings; each
 * widget is built on first use and reused afterwards. showComponent swaps the panel's child only
 * when the wanted widget differs from visibleGrid, and the last result is kept so the checkbox can
 * switch views without a new result arriving.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.result;

import com.velvilia.content.client.components.dataprovidertester.dataprovider.events.DataProviderResultReadyEvent;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.events.DataProviderResultReadyHandler;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.result.bucketresult.BucketResultTree;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.result.events.ResultAsStringListCheckboxEvent;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.result.events.ResultAsStringListCheckboxHandler;
import com.velvilia.content.client.components.details.cords.CordsGrid;
import com.velvilia.content.client.components.details.keyvalues.KeyValuesGrid;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetsGrid;
import com.velvilia.content.client.components.details.prices.PriceGrid;
import com.velvilia.content.client.components.details.texts.TextGrid;
import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.events.ModelChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dataprovider.DataProviderResult;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

public class DataProviderContentManager
{
	private DataProviderResultPanel resultPanel;
	private DataProviderResultGrid stringsGrid;
	/**
	 * The widget currently added to resultPanel, or null before the first show; showComponent
	 * compares against it to decide whether to swap children.
	 */
	private Canvas visibleGrid;
	private BucketResultTree bucketsTree;
	private TextGrid textsGrid;
	private CordsGrid cordsGrid;
	private MediaAssetsGrid mediaAssetsGrid;
	private KeyValuesGrid keyValuesGrid;
	private PriceGrid pricesGrid;
	/**
	 * Set by ModelChangedEvent; read only when the bucket tree is first created.
	 */
	private String modelName;
	/**
	 * Most recent result from a DataProviderResultReadyEvent, kept so a checkbox toggle can redraw
	 * it in the other view; null until the first result arrives.
	 */
	private DataProviderResult lastDataProviderResult;
	/**
	 * Filter key: events whose identifier differs are ignored, which keeps several testers on the
	 * same bus apart. It must be non-null, since each handler calls equals on it.
	 */
	private String eventIdentifier;
	
	public DataProviderContentManager(DataProviderResultPanel resultPanel,String eventIdentifier)
	{
		this.resultPanel = resultPanel;
		this.eventIdentifier = eventIdentifier;
		// Handlers are registered in the constructor, so events fired before this manager exists
		// are not seen.
		setEventListeners();
	}
	
	private void setEventListeners() {
		Services.getEventBus().addHandler(DataProviderResultReadyEvent.TYPE, new DataProviderResultReadyHandler() {
			@Override
			public void onDataProviderResultReady(DataProviderResultReadyEvent event) {
				
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onDataProviderResult(event.getDataProviderResult());
				}
			}
		});
		
		Services.getEventBus().addHandler(ModelChangedEvent.TYPE, new ModelChangedHandler(){
			public void onModelChangedEvent(ModelChangedEvent event) {
				
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					modelChangedEvent(event.getModelName());
				}
			}
		});
		
		Services.getEventBus().addHandler(ResultAsStringListCheckboxEvent.TYPE, new ResultAsStringListCheckboxHandler() {
			@Override
			public void onResultAsStringListCheckboxEvent(ResultAsStringListCheckboxEvent event) {
				
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					resultAsStringListCheckboxChanged(event.isChecked());
				}
			}
		});		
	}
	
	/**
	 * Checked shows the last result as strings; unchecked shows it in its typed grid. Before any
	 * result has arrived, both cases show an empty strings grid.
	 */
	protected void resultAsStringListCheckboxChanged(boolean checked) {
		
		if (null != lastDataProviderResult) {
			
			if (checked) {
				showStrings(lastDataProviderResult);
			} else {
				showGrid(lastDataProviderResult);
			}
		}
		else {
			showStrings(null);
		}
	}

	private void modelChangedEvent(String modelName)
	{
		this.modelName = modelName;
	}

	/**
	 * Stores the result before showing it so that later checkbox toggles can reuse it. A new
	 * result is always shown in its typed grid, even if the checkbox is still checked.
	 */
	protected void onDataProviderResult(DataProviderResult dataProviderResult) {
		lastDataProviderResult = dataProviderResult;
		showGrid(dataProviderResult);
	}

	private void showGrid(DataProviderResult dataProviderResult)
	{
		// Picks the view by result type string; for example "Price" goes to the price grid, and
		// any type not listed falls back to the string grid. A null result or a null result type
		// throws NullPointerException, as a Java switch on a null String does.
		switch (dataProviderResult.getResultType()) {
		case "String":
			showStrings(dataProviderResult);
			break;
		case "Bucket":
			showBucketsTree(dataProviderResult);
			break;
		case "Text":
			showTexts(dataProviderResult);
			break;
		case "Cord":
			showCords(dataProviderResult);
			break;
		case "KeyValue":
			showKeyValues(dataProviderResult);
			break;
		case "MediaAsset":
			showMediaAssets(dataProviderResult);
			break;
		case "Price":
			showPrices(dataProviderResult);
			break;
		default:
			showStrings(dataProviderResult);
			break;
		}		
	}

	/**
	 * Public so the panel can show an empty grid at start-up; a null result leaves the grid
	 * without records. showComponent must run before setVisibleGrid because it compares against
	 * the previously visible widget.
	 */
	public void showStrings(DataProviderResult dataProviderResult) {
		
		if (null == stringsGrid) {
			createStringsGrid();
		}		
		
		setStringsData(dataProviderResult);
		showComponent(stringsGrid);
		setVisibleGrid(stringsGrid);
	}
	
	private void createStringsGrid() {
		stringsGrid = new DataProviderResultGrid();
	}

	/**
	 * Clears old records, then adds one record per string under field "output", which has to match
	 * the single field name set in DataProviderResultGrid; redraw makes the change visible.
	 */
	private void setStringsData(DataProviderResult dataProviderResult)
	{
		removeRecordsFromGrid(stringsGrid);
		
		if (null != dataProviderResult) {
		
			List<String> stringHtmlList = dataProviderResult.getStringHtmlList();
			for (String string : stringHtmlList) {
				addRecordToGrid(stringsGrid,string,"output");				
			}
		}
		
		stringsGrid.redraw();
	}
	
	private void addRecordToGrid(ListGrid grid,String content,String fieldName){
		
		ListGridRecord record = new ListGridRecord();
		record.setAttribute(fieldName, content);
		grid.addData(record);
	}	

	/**
	 * Takes the record array once and removes each record from last to first; a null array means
	 * there is nothing to remove.
	 */
	private void removeRecordsFromGrid(ListGrid grid) {
		
		ListGridRecord[] records = grid.getRecords();
		
		if (null != records) {
			
			for (int i = records.length-1; i >= 0; i--) {
				
				ListGridRecord record = records[i];				
				grid.removeData(record);
			}
		}
	}

	/**
	 * Example: with the strings grid visible, a Text result removes it and adds the text grid; a
	 * second Text result finds textsGrid already visible and leaves the children alone, so only
	 * the data changes. With nothing visible yet, the component is simply added.
	 */
	private void showComponent(Canvas component)
	{
		boolean needRemoveAndAdd = true;
		
		if (null != visibleGrid) {
			if (component == visibleGrid) {
				needRemoveAndAdd = false;
			}
		}
		
		if (needRemoveAndAdd) {
		
			if (null != visibleGrid) {
				resultPanel.removeChild(visibleGrid);
			}
			
			resultPanel.addChild(component);
		}
	}

	private void setVisibleGrid(Canvas grid)
	{
		this.visibleGrid = grid;
	}
	
	private void showBucketsTree(DataProviderResult dataProviderResult) {
		
		if (null == bucketsTree) {
			createBucketsTree();
		}
		setBucketsData(getBucketsList(dataProviderResult.getResultList()));
		showComponent(bucketsTree);
		setVisibleGrid(bucketsTree);
	}

	/**
	 * Casts each element to Bucket; an element of another class throws ClassCastException and a
	 * null list throws NullPointerException at size(). The Text, Cord, KeyValue, MediaAsset and
	 * Price converters below follow the same pattern.
	 */
	private List<Bucket> getBucketsList(List<EntityClass> resultList) {
		
		List<Bucket> result = new ArrayList<Bucket>(resultList.size());
		
		for (Object object : resultList) {
			Bucket bucket = (Bucket)object;
			result.add(bucket);
		}
		
		return result;
	}

	private void createBucketsTree()
	{
		// modelName is read only here, so the tree gets the model known when the first Bucket
		// result arrives; later model changes update the field but are not passed on to an
		// existing tree.
		bucketsTree = new BucketResultTree(modelName,eventIdentifier);
	}

	private void setBucketsData(List<Bucket> buckets)
	{
		bucketsTree.addBucketListToTree(buckets);
	}
	
	private void showTexts(DataProviderResult dataProviderResult) {
		
		if (null == textsGrid) {
			createTextsGrid();
		}
		setTextsData(getTextsList(dataProviderResult.getResultList()));
		showComponent(textsGrid);
		setVisibleGrid(textsGrid);
	}

	private void createTextsGrid()
	{
		// The four remove...Event calls and the margin are applied once, at creation, before the
		// grid is first added to the panel; the cord, key-value, media-asset and price grids are
		// set up the same way.
		textsGrid = new TextGrid(false,(TabConfig)null,eventIdentifier);
		textsGrid.removeSelectionChangedEvent();
		textsGrid.removeBucketsSelectionChangedEvent();
		textsGrid.removeModelChangedEvent();
		textsGrid.removeEntityTypeChangedEvent();
		textsGrid.setMargin(10);
	}
	
	private void setTextsData(List<Text> texts)
	{
		// The provider's grid data is cleared before the new list is set, so each result replaces
		// the previous one instead of adding to it.
		textsGrid.getTextsDataProvider().clearGridData(textsGrid);
		
		if (null != texts) {	
			textsGrid.getTextsDataProvider().setTextsDataToGrid(texts);
		}
	}
	
	private List<Text> getTextsList(List<EntityClass> resultList) {
		
		List<Text> result = new ArrayList<Text>(resultList.size());
		
		for (Object object : resultList) {
			Text text = (Text)object;
			result.add(text);
		}
		
		return result;
	}
	
	// ############ Cord #######################################
	private void showCords(DataProviderResult dataProviderResult) {
		
		if (null == cordsGrid) {
			createCordsGrid();
		}
		setCordsData(getCordsList(dataProviderResult.getResultList()));
		showComponent(cordsGrid);
		setVisibleGrid(cordsGrid);
	}
	
	private void createCordsGrid()
	{
		cordsGrid = new CordsGrid(false,null,eventIdentifier);
		cordsGrid.removeSelectionChangedEvent();
		cordsGrid.removeBucketsSelectionChangedEvent();
		cordsGrid.removeModelChangedEvent();
		cordsGrid.removeEntityTypeChangedEvent();
		cordsGrid.setMargin(10);
	}
	
	private void setCordsData(List<Cord> cords)
	{
		cordsGrid.getCordsDataProvider().clearGridData(cordsGrid);
		
		if (null != cords) {	
			cordsGrid.getCordsDataProvider().setCordsDataToGrid(cords);
		}
	}
	
	private List<Cord> getCordsList(List<EntityClass> resultList) {
		
		List<Cord> result = new ArrayList<Cord>(resultList.size());
		
		for (Object object : resultList) {
			Cord cord = (Cord)object;
			result.add(cord);
		}
		
		return result;
	}	
	
	// ############ KeyValues #######################################	
	private void showKeyValues(DataProviderResult dataProviderResult) {
		
		if (null == keyValuesGrid) {
			createKeyValuesGrid();
		}
		setKeyValuesData(getKeyValuesList(dataProviderResult.getResultList()));
		showComponent(keyValuesGrid);
		setVisibleGrid(keyValuesGrid);
	}
	
	private void createKeyValuesGrid()
	{
		keyValuesGrid = new KeyValuesGrid(false,null,eventIdentifier);
		keyValuesGrid.removeSelectionChangedEvent();
		keyValuesGrid.removeBucketsSelectionChangedEvent();
		keyValuesGrid.removeModelChangedEvent();
		keyValuesGrid.removeEntityTypeChangedEvent();
		keyValuesGrid.setMargin(10);
	}
	
	private void setKeyValuesData(List<KeyValue> keyValues)
	{
		keyValuesGrid.getKeyValuesDataProvider().clearGridData(keyValuesGrid);
		
		if (null != keyValues) {	
			keyValuesGrid.getKeyValuesDataProvider().setKeyValuesDataToGrid(keyValues);
		}
	}
	
	private List<KeyValue> getKeyValuesList(List<EntityClass> resultList) {
		
		List<KeyValue> result = new ArrayList<KeyValue>(resultList.size());
		
		for (Object object : resultList) {
			KeyValue keyValue = (KeyValue)object;
			result.add(keyValue);
		}
		
		return result;
	}
	
	// ############ MediaAssets #######################################	
	private void showMediaAssets(DataProviderResult dataProviderResult) {
		
		if (null == mediaAssetsGrid) {
			createMediaAssetsGrid();	
		}
		setMediaAssetsData(getMediaAssetssList(dataProviderResult.getResultList()));
		showComponent(mediaAssetsGrid);
		setVisibleGrid(mediaAssetsGrid);
	}
	
	private void createMediaAssetsGrid()
	{
		mediaAssetsGrid = new MediaAssetsGrid(null,eventIdentifier);
		mediaAssetsGrid.removeSelectionChangedEvent();
		mediaAssetsGrid.removeBucketsSelectionChangedEvent();
		mediaAssetsGrid.removeModelChangedEvent();
		mediaAssetsGrid.removeEntityTypeChangedEvent();
		mediaAssetsGrid.setMargin(10);
	}
	
	private void setMediaAssetsData(List<MediaAsset> mediaAssets)
	{
		// Media assets are cleared through the widget's clearChildren rather than through its data
		// provider, unlike the other typed grids.
		mediaAssetsGrid.clearChildren();		
		
		if (null != mediaAssets) {	
			mediaAssetsGrid.getMediaAssetsDataProvider().setMediaAssetsDataToGrid(mediaAssets);
		}
	}
	
	private List<MediaAsset> getMediaAssetssList(List<EntityClass> resultList) {
		
		List<MediaAsset> result = new ArrayList<MediaAsset>(resultList.size());
		
		for (Object object : resultList) {
			MediaAsset mediaAsset = (MediaAsset)object;
			result.add(mediaAsset);
		}
		
		return result;
	}
	
	// ############ Prices #######################################	
	private void showPrices(DataProviderResult dataProviderResult) {
		
		if (null == pricesGrid) {
			createPricesGrid();
		}
		setPricesData(getPricesList(dataProviderResult.getResultList()));
		showComponent(pricesGrid);
		setVisibleGrid(pricesGrid);
	}
	
	private void createPricesGrid()
	{
		pricesGrid = new PriceGrid(false,null,eventIdentifier);
		pricesGrid.removeSelectionChangedEvent();
		pricesGrid.removeBucketsSelectionChangedEvent();
		pricesGrid.removeModelChangedEvent();
		pricesGrid.removeEntityTypeChangedEvent();
		pricesGrid.setMargin(10);
	}
	
	private void setPricesData(List<Price> prices)
	{
		pricesGrid.getPricesDataProvider().clearGridData(pricesGrid);
		
		if (null != prices) {	
			pricesGrid.getPricesDataProvider().setPricesDataToGrid(prices);
		}
	}
	
	private List<Price> getPricesList(List<EntityClass> resultList) {
		
		List<Price> result = new ArrayList<Price>(resultList.size());
		
		for (Object object : resultList) {
			Price price = (Price)object;
			result.add(price);
		}
		
		return result;
	}	
	
}
