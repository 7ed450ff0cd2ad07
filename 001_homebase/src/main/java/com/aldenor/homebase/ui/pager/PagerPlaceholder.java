/*
 * Package-private class with no fields or methods.
 */
package com.aldenor.homebase.ui.pager;

class PagerPlaceholder {

}
