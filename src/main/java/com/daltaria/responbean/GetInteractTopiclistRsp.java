/*
 * Serializable list entry for one interaction topic, with id, title, images and description.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetInteractTopiclistRsp implements Serializable {

	/**描述*/
	public String details;
	public String title;
	public String images;
	public int id;
}
