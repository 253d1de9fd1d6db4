/*
 * Serializable detail of one interaction topic, with its text, images, author name, id and
 * discussion count.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetInteractTopicDetailRsp implements Serializable{
	public String addtime;
	public String details;
	public String images;
	public String title;
	/**评论*/
	public int discusscount;
	/**作者名，可用来查找话题下的留言信息*/
	public String username;
	public int id;
}
