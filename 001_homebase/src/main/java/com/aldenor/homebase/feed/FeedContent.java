/*
 * Abstract base type that declares no fields or methods.
 */
package com.aldenor.homebase.feed;

public abstract class FeedContent {

}
