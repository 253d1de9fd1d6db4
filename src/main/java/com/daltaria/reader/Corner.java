package com.daltaria.reader;

/**
 * Four corner constants plus None, with no fields or behavior.
 */
public enum Corner {
	LeftTop, RightTop, LeftBottom, RightBottom, None
}
