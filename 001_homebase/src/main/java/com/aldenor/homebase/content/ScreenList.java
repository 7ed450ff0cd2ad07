/*
 * JsonList of Screen entries stored under the "screens" key; each get wraps the stored JSON object
 * in a new Screen.
 */
package com.aldenor.homebase.content;

import org.json.JSONObject;

public class ScreenList extends JsonList {
    
    public ScreenList() {
        super();
    }

    public ScreenList(JSONObject pJson) {
        super(pJson);
    }

    @Override
    public JsonModel get(int pIndex) {
        return getScreen(pIndex);
    }

    @Override
    protected String getKey() {
        return "screens";
    }


    public Screen getScreen(int pIndex) {
        return new Screen(getJsonAt(pIndex));
    }
}
