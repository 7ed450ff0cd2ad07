/*
 * Declares a single no-argument, void refresh() method for implementers to define.
 */
package com.aldenor.homebase.ui;

public interface Refreshable {

	public void refresh();

}
