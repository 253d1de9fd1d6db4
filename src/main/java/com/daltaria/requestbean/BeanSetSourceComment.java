/*
 * Request for posting a comment on a submitted clue. myAddr returns GetData.SetSourceComment, and
 * myTypeReference returns the type BaseBeanRsp of SetSourceCommentBean used to read the reply.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetSourceCommentBean;

/**
 * 提供吐槽：参与评论
 * 
 */

public class BeanSetSourceComment extends BaseBeanReq<SetSourceCommentBean> {
	/**
	 * Every field is typed Object, so numbers and strings can be assigned alike.
	 */
	public Object userid;
	public Object headid;
	public Object clueid;
	public Object comment;
	public Object userip; 
	public Object username;

	@Override
	public String myAddr() {
		return GetData.SetSourceComment;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetSourceCommentBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetSourceCommentBean>>() {
		};
	}
}
