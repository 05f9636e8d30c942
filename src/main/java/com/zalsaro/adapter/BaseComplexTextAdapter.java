/*
 * Both methods are empty and do nothing when called.
 */
package com.zalsaro.adapter;

public class BaseComplexTextAdapter {

	public void clearContent() {
	}

	public void setLimit(int limit) {
	}
}
