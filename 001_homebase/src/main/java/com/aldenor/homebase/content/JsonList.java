/*
 * Base for lists stored as a JSON array under a subclass-named key inside a JsonModel. Subclasses
 * supply the key and wrap each entry into a model in get.
 */
package com.aldenor.homebase.content;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonList<T extends JsonModel> extends JsonModel implements Iterable<T> {
    
    /**
     * getKey is called here before subclass fields are set, so implementations must return a
     * constant.
     */
    public JsonList() {
        putValue(getKey(), new JSONArray());
    }

    public JsonList(JSONObject pJson) {
        super(pJson);
    }
    
    /**
     * A missing key gives 0.
     */
    public int size() {
        return getArray(getKey()).length();
    }
    
    protected JSONObject getJsonAt(int pIndex) {
        return getArray(getKey()).optJSONObject(pIndex);
    }
    
    protected abstract String getKey();

    public  void add(T pItem) {
        getArray(getKey()).put(pItem.toJson());
    }
    
    public abstract T get(int pIndex);
    
    @Override
    public Iterator<T> iterator() {
        return new JsonListIterator(this);
    }
}
