/*
 * Wraps an EventLog's JSON under the single key info.
 */
package com.aldenor.homebase.events;

import com.aldenor.homebase.content.JsonModel;

public class InfoEvent extends JsonModel {

	public InfoEvent(EventLog info) {
		putValue("info", info.toJson());
	}

}
