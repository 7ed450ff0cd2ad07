/*
 * A JsonList whose getKey names its entries events; it can start empty or wrap an existing
 * JSONObject, and putValue passes straight to the parent.
 */
package com.aldenor.homebase.events;

import com.aldenor.homebase.content.JsonList;
import com.aldenor.homebase.content.JsonModel;

import org.json.JSONObject;

public class EventLog extends JsonList {

	@Override
	public void putValue(String key, Object value) {
		super.putValue(key, value);
	}

	@Override
	public JsonModel get(int index) {
		return createEvent(index);
	}

	public TrackedEvent createEvent(int screen) {
		return null;
	}

	@Override
	protected String getKey() {
		return "events";
	}

	public EventLog() {
	}

	public EventLog(JSONObject json) {
		super(json);
	}

}
