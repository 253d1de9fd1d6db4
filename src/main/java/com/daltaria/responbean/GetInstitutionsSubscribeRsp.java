/*
 * Followed institution with id and name and a list of its information items.
 */
package com.daltaria.responbean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取关注机构列表 接口
 *
 */
public class GetInstitutionsSubscribeRsp{
	
    public int id;
    public String name;
    /**
     * Starts empty rather than null.
     */
    public List<informat> information = new ArrayList<GetInstitutionsSubscribeRsp.informat>();
    
    public class informat{
    	 public int infoid;
    	 public String indeximg;
    	 public String times;
    	 public String infoname;
    }
}
