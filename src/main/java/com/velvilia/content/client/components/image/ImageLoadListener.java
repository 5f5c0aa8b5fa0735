/*
 * Callback that receives an image's natural dimensions after a NativeImage finishes loading.
 */
package com.velvilia.content.client.components.image;

public interface ImageLoadListener {

	void onImageLoaded(NativeImageProperties nativeImageProperties);

}
