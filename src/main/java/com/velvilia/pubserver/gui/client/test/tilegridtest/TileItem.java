package com.velvilia.pubserver.gui.client.test.tilegridtest;

/**
 * The tile of the tile grid test: a SmartClient tile class (a SimpleTile showing the record's picture "path" and its
 * "name"), defined under this class's name so that TileGrid.setTileConstructor(TileItem.class.getName()) finds it.
 * The class is defined when TileItem is initialised.
 */
public class TileItem {

	static {
		defineTileClass(TileItem.class.getName());
	}

	private TileItem() {
	}

	/** The SmartClient class name of the tile; the call initialises TileItem, which defines that class. */
	public static String tileClassName() {
		return TileItem.class.getName();
	}

	private static native void defineTileClass(String className) /*-{
		var isc = $wnd.isc;
		if (isc[className]) {
			return;
		}
		isc.defineClass(className, "SimpleTile").addProperties({
			getInnerHTML : function() {
				var record = this.creator.getTileRecord(this);
				if (!record) {
					return "";
				}
				var name = record.name != null ? isc.makeXMLSafe(String(record.name)) : "";
				var path = record.path != null ? isc.makeXMLSafe(String(record.path)) : "";
				return "<img src=\"" + path + "\" style=\"max-width:100%;max-height:80%\"/><br/>" + name;
			}
		});
	}-*/;
}
