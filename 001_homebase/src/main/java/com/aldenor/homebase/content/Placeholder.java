/*
 * Declares an empty package-private class with no members.
 */
package com.aldenor.homebase.content;

class Placeholder {
}
