package com.daltaria.reader;

/**
 * Five named constants with no fields or behavior attached.
 */
public enum BookState {
	ABOUT_TO_ANIMATE, ANIMATING, ANIMATE_END, READY, TRACKING
}
