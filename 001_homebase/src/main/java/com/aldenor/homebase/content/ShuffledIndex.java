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
        r.setSeed(System.currentTimeMillis());
        for (int i = pArray.length() - 1; i >= 0; i--) {
            int k = r.nextInt(i + 1);
            Object swapped = pArray.get(k);
            pArray.put(k, pArray.get(i));
            pArray.put(i, swapped);
        }
        return pArray;
    }
    
    /**
     * The article position at the cursor, read from the (possibly shuffled) array.
     */
    public int getIndex() {
        return getArray("indexes").optInt(getInt("index"));
    }

    /**
     * The article position after the cursor's. Wraps to the start: with 3 entries, cursor 2 gives
     * the first entry. With an empty array it always gives 0.
     */
    public int nextIndex() {
        return getArray("indexes").optInt(nextCursor());
    }

    private int nextCursor() {
        int trueIndex = getInt("index") + 1;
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
        putValue("index", nextCursor());
    }
    
}
