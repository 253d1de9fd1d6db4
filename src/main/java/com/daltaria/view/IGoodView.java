package com.daltaria.view;

import android.graphics.Color;

/**
 * TO_Y_DELTA is defined from DISTANCE, so changing DISTANCE also moves the end offset.
 */
public interface IGoodView {
	
	/** Show points flying from buttom to top*/
	int DISTANCE = 80;

	/** Time duration*/
	int DURATION = 1000;
	
	/** Text of points*/
	String TEXT = "";
	
	/** Text size*/
	int TEXT_SIZE = 16;
	
	/** Text color*/
	int TEXT_COLOR = Color.BLACK;

	/** From y offset*/
	int FROM_Y_DELTA = 0;

	/** To y offset */
	int TO_Y_DELTA = DISTANCE;
	
	/** From alpha */
	float FROM_ALPHA = 1.0f;
	
	/** To alpha */
	float TO_ALPHA = 0.0f;
	
}
