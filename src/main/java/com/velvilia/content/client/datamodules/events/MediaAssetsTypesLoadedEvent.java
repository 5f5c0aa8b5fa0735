/*
 * GWT event that carries a list of media asset type names. Its dispatch method passes the event to
 * the onMediaAssetsTypesLoadedEvent method of each handler registered under the shared static
 * TYPE.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class MediaAssetsTypesLoadedEvent extends GwtEvent<MediaAssetsTypesLoadedHandler> {

	public static final Type<MediaAssetsTypesLoadedHandler> TYPE = new Type<MediaAssetsTypesLoadedHandler>();

	private List<String> mediaAssetsTypes;

	public MediaAssetsTypesLoadedEvent(List<String> mediaAssetsTypes) {
		this.mediaAssetsTypes = mediaAssetsTypes;
	}

	public Type<MediaAssetsTypesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(MediaAssetsTypesLoadedHandler handler) {
		handler.onMediaAssetsTypesLoadedEvent(this);
	}

	public List<String> getMediaAssetsTypes() {
		return mediaAssetsTypes;
	}

}
