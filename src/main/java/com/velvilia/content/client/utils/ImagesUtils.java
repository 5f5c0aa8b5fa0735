package com.velvilia.content.client.utils;

/**
 * Class that resolves Images coordinates (top, left) considering original size and availabe size.
 */
public class ImagesUtils {

	/**
	 * Scales the image to fit the available box, keeping its aspect ratio, and centres it.
	 * Example: 400x200 into 100x100 gives width 100, hRatio 0.5, height 50, top 25, left 0.
	 */
	public static Coordinates getImageCoordinates(double originalWidth, double originalHeight, 
			double availableWidth, double availableHeight) {
		Coordinates result = new Coordinates();
		double newWidth = originalWidth;
		double newHeight = originalHeight;
		
		// Only one ratio is set per call; the other stays 0.
		double hRatio = 0;
		double wRatio = 0;
		
		if (originalWidth > originalHeight) {
			newWidth = availableWidth;
			hRatio = originalHeight / originalWidth;
			newHeight = newWidth * hRatio;
			// Clamped case: 400x300 into 100x50 gives height 75, which is above 50. Height becomes
			// 50, width 50*400/300 = 66.67, left 16.67, and hRatio is stored as 1 - 0.75 = 0.25.
			if (newHeight > availableHeight) {
				newHeight = availableHeight;
				hRatio = 1 - hRatio;
				newWidth = newHeight * originalWidth / originalHeight;
			}
		}

		// Square images take this branch. The first test uses > and this one >=, so only one
		// branch runs.
		if (originalHeight >= originalWidth) {
			newHeight = availableHeight;
			wRatio = originalWidth / originalHeight;
			newWidth = newHeight * wRatio;
			if (newWidth > availableWidth) {
				newWidth = availableWidth;
				wRatio = 1 - wRatio;
				newHeight = newWidth * originalHeight / originalWidth;
			}
		}
		
		double imgTop = (availableHeight - newHeight) / 2;
		double imgLeft = (availableWidth - newWidth) / 2;
		
		result.setOriginalWidth(originalWidth);
		result.setOriginalHeight(originalHeight);
		result.setRatioH(hRatio);
		result.setRatioW(wRatio);
		result.setWidth(newWidth);
		result.setHeight(newHeight);
		result.setTop(imgTop);
		result.setLeft(imgLeft);
		
		return result;
	}
	
	/**
	 * Result holder for getImageCoordinates.
	 */
	public static class Coordinates {
		private double width;
		private double height;
		private double left;
		private double top;
		private double originalWidth;
		private double originalHeight;
		private double ratioW;
		private double ratioH;
		
		/**
		 * @return the originalWidth
		 */
		public double getOriginalWidth() {
			return originalWidth;
		}
		/**
		 * @param originalWidth the originalWidth to set
		 */
		public void setOriginalWidth(double originalWidth) {
			this.originalWidth = originalWidth;
		}
		/**
		 * @return the originalHeight
		 */
		public double getOriginalHeight() {
			return originalHeight;
		}
		/**
		 * @param originalHeight the originalHeight to set
		 */
		public void setOriginalHeight(double originalHeight) {
			this.originalHeight = originalHeight;
		}
		/**
		 * @return the ratioW
		 */
		public double getRatioW() {
			return ratioW;
		}
		/**
		 * @param ratioW the ratioW to set
		 */
		public void setRatioW(double ratioW) {
			this.ratioW = ratioW;
		}
		/**
		 * @return the ratioH
		 */
		public double getRatioH() {
			return ratioH;
		}
		/**
		 * @param ratioH the ratioH to set
		 */
		public void setRatioH(double ratioH) {
			this.ratioH = ratioH;
		}
		/**
		 * @return the width
		 */
		public double getWidth() {
			return width;
		}
		/**
		 * @param newWidth the width to set
		 */
		public void setWidth(double newWidth) {
			this.width = newWidth;
		}
		/**
		 * @return the height
		 */
		public double getHeight() {
			return height;
		}
		/**
		 * @param newHeight the height to set
		 */
		public void setHeight(double newHeight) {
			this.height = newHeight;
		}
		/**
		 * @return the left
		 */
		public double getLeft() {
			return left;
		}
		/**
		 * @param imgLeft the left to set
		 */
		public void setLeft(double imgLeft) {
			this.left = imgLeft;
		}
		/**
		 * @return the top
		 */
		public double getTop() {
			return top;
		}
		/**
		 * @param imgTop the top to set
		 */
		public void setTop(double imgTop) {
			this.top = imgTop;
		}	
	}
	
}
