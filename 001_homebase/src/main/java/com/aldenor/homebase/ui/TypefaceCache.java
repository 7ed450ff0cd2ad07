/*
 * Loads typefaces through FontLoader by font index and keeps each one in a Hashtable, so repeat
 * lookups return the cached instance; clear() empties the map and the weak context reference
 * together.
 */
package com.aldenor.homebase.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.aldenor.homebase.categories.FontLoader;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

public class TypefaceCache implements NavigationListener { 
	
	private final WeakReference<Context> contextRef;
	private final Map<Integer,Typeface> typefaceCache;
	
	public TypefaceCache(Context context) {
		contextRef = new WeakReference<Context>(context);
		typefaceCache = new Hashtable<Integer,Typeface>();
	}
	
	public void clear() {
		contextRef.clear();
		typefaceCache.clear();
	}

	/**
	 * A cached index skips FontLoader; a miss loads with the current context and stores the
	 * result.
	 */
	@Override
	public Typeface getTypeface(int fontIndex) {
		Typeface typeface;
		if (typefaceCache.containsKey(fontIndex)) {
			typeface = typefaceCache.get(fontIndex);
		} else {
			typeface = FontLoader.loadTypeface(contextRef.get(), fontIndex);
			typefaceCache.put(fontIndex, typeface);
		}
		return typeface;
	}

}
