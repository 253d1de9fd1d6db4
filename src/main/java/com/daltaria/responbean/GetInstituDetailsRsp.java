/*
 * Serializable institution detail: int id, name, icon and note text.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 *  机构详情 接口
 *
 */
public class GetInstituDetailsRsp implements Serializable {
    
	public int id;
	public String name;
	public String icon;
	public String note;
}
