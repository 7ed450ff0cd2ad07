package com.aldenor.homebase.content;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-screen cursor over a list of article positions, which may be shuffled.
 */
public class ShuffledIndex extends JsonModel {
    
    /**
     * Starts at position 0. For example, a count of 4 gives the positions [0,1,2,3] before any
     * shuffle.
     */
    public ShuffledIndex(int pArticleCount, boolean pIsRandomOrder) {
        putValue("index", 0);
        JSONArray array = new JSONArray();
        for (int i = 0; i < pArticleCount; i++) {
            array.put(i);
        }
        if (pIsRandomOrder) {
            try {
                array = shuffle(array);
            } catch (JSONException e) {
            }
        }
        putValue("indexes", array);
    }
    
    public ShuffledIndex(JSONObject pJson) {
        super(pJson);
    }
    
    /**
     * In-place Fisher-Yates shuffle seeded from the clock; arrays of length 0 or 1 are returned as
     * they are.
     */
    private JSONArray shuffle(JSONArray pArray) throws JSONException {
        if (pArray.length() <= 1) {
            return pArray;
        }
        Random r = new Random();
        long currentTimeMillis = System.currentTimeMillis();
        r.setSeed(currentTimeMillis);
        for (int i = pArray.length() - 1; i >= 0; i--) {
            int k = r.nextInt(i + 1);
            Object array1k = pArray.get(k);
            pArray.put(k, pArray.get(i));
            pArray.put(i, array1k);
        }
        return pArray;
    }
    
    public int getIndex() {
        return getInt("index");
    }

    /**
     * Wraps to the start. With 3 entries, index 2 gives 0. With an empty array it always gives 0.
     */
    public int nextIndex() {
        int trueIndex = getIndex() + 1;
        if (trueIndex >= getArray("indexes").length()) {
            trueIndex = 0;
        }
        return trueIndex;
    }
    
    /**
     * Writes into the wrapped JSON object, so it updates the entry inside the IndexList it came
     * from.
     */
    public void advance() {
        putValue("index", nextIndex());
    }
    
}
