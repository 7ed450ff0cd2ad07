/*
 * Empty package-private class with no members.
 */
package com.aldenor.homebase.ui.tutorial;

class TutorialPlaceholder 
{
}
