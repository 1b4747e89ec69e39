/*
 * Serializable holder of five int values, read and written only through its getter and setter
 * pairs; the setters accept any value unchanged, so range checks are left to the code that builds
 * or reads it.
 */
package org.ralvezo.javaax.core;

import java.io.Serializable;

// parent window handle and rectangle that a native component is placed in
public class AXParam implements Serializable {

	/**
	 * Native handle of the parent window; the other four fields give the component's offset and
	 * size inside it.
	 */
	private int hwnd;

	private int x;

	private int y;

	private int width;

	private int height;

	public int getHwnd() {
		return hwnd;
	}

	public void setHwnd(int hwnd) {
		this.hwnd = hwnd;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
