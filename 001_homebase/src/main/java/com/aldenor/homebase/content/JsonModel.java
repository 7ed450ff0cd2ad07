/*
 * Base for models backed by one org.json JSONObject. Subclasses read fields by key and write them
 * through putValue. Reads use the opt getters, so a missing or mistyped key yields an empty
 * string, 0 or false instead of an exception.
 */
package com.aldenor.homebase.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {
    
    private JSONObject json;
    
    public JsonModel() {
        json = new JSONObject();
    }

    /**
     * A null object becomes an empty one; otherwise the given object is kept, so edits show up in
     * the caller's object.
     */
    public JsonModel(JSONObject pJson) {
        if (pJson == null) {
            json = new JSONObject();
        } else {
            json = pJson;
        }
    }
    
    protected String getString(String pKey) {
        return json.optString(pKey);
    }
    
    /**
     * For a missing key, returns a new detached array, so writes to it are not stored.
     */
    protected JSONArray getArray(String pKey) {
        JSONArray array = json.optJSONArray(pKey);
        if (array == null) {
            return new JSONArray();
        }
        return array;
    }
    
    protected int getInt(String pKey) {
        return json.optInt(pKey);
    }
    
    protected boolean getBoolean(String pKey) {
        return json.optBoolean(pKey);
    }
    
    public JSONObject toJson() {
        return json;
    }
    
    protected void putValue(String pKey, Object pValue) {
        try {
            json.put(pKey, pValue);
        } catch (JSONException e) {
        }
    }


}
