/*
 * Builds event payloads: every constructor first runs the no-argument one, which adds an empty
 * dateStart and the current time in milliseconds, then adds its own keys.
 */
package com.aldenor.homebase.events;

import com.aldenor.homebase.content.JsonModel;
import com.aldenor.homebase.util.JsonArrays;

public class EventParams extends JsonModel {

	public EventParams() {
		putValue("dateStart", "");
		putValue("time", System.currentTimeMillis());
	}

	public EventParams(int screenId) {
		this();
		putValue("screenId", screenId);
	}

	public EventParams(int providerId, int categoryId) {
		this();
		putValue("providerId", providerId);
		putValue("categoryId", categoryId);
	}

	public EventParams(String description) {
		this();
		putValue("description", description);
	}

	public EventParams(boolean answer) {
		this();
		// The answer is stored as 1 or 0, not as a JSON boolean.
		putValue("answer", answer ? 1 : 0);
	}

	public EventParams(int[] categoryIds) {
		this();
		putValue("selectedCategories", JsonArrays.fromInts(categoryIds));
	}

}
