/*
 * Serializable bean for a rectangle with an int id, using doubles for its x and y position and for
 * its width and height.
 */
package com.velvilia.content.shared.groups;

import java.io.Serializable;

public class Group implements Serializable {

	private static final long serialVersionUID = 1153948908535670190L;

	private int id;
	/**
	 * Position and size all default to 0.0, and nothing here keeps width or height non-negative.
	 */
	private double x;
	private double y;
	private double width;
	private double height;

	public Group() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}
