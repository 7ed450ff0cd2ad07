package com.aldenor.homebase.ui;

public interface ParallaxPage {
	/**
	 * 0 centred, 1 when gone left, -1 one page to the right.
	 */
	void applyParallax(float progress);
}
