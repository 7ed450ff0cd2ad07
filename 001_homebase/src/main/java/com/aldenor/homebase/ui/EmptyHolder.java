/*
 * Declares a package-private class with no fields, methods or behavior.
 */
package com.aldenor.homebase.ui;

class EmptyHolder {

}
