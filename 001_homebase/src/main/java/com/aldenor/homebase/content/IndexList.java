/*
 * JsonList of ShuffledIndex cursors stored under the "indexes" key, one per screen. Each get wraps
 * the stored JSON object itself, so advancing a returned cursor writes into this list.
 */
package com.aldenor.homebase.content;

import org.json.JSONObject;

public class IndexList extends JsonList {

    public IndexList() {
        super();
    }

    public IndexList(JSONObject pJson) {
        super(pJson);
    }

    @Override
    public JsonModel get(int pIndex) {
        return getIndexAt(pIndex);
    }
    
    @Override
    protected String getKey() {
        return "indexes";
    }

    public ShuffledIndex getIndexAt(int pIndex) {
        return new ShuffledIndex(getJsonAt(pIndex));
    }



}
