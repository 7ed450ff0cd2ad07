/*
 * Pairs an event type with its parameters, stored as a JSON string rather than a nested object.
 */
package com.aldenor.homebase.events;

import com.aldenor.homebase.content.JsonModel;

public class TrackedEvent extends JsonModel {

	public TrackedEvent(int eventType, EventParams data) {
		putValue("eventType", eventType);
		putValue("data", data.toJson().toString());
	}

}
