/*
 * Walks a JsonList by position, calling its get for each index from 0 while the index stays below
 * the list's current size. remove does nothing.
 */
package com.aldenor.homebase.content;

import java.util.Iterator;

class JsonListIterator implements Iterator {
    
    private int index;
    final JsonList list;

    JsonListIterator(JsonList pList) {
        list = pList;
        index = 0;
    }

    public JsonModel nextItem() {
        return list.get(index++);
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public JsonModel next() {
        return nextItem();
    }

    @Override
    public void remove() {
        // ImaDoNothing
    }

}
