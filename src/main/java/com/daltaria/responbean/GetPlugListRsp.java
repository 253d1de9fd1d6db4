/*
 * Describes one plug-in entry: name, address, id, an on/off flag, a header-display code, an icon
 * and a description.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetPlugListRsp implements Serializable {
	public String Plugname;
	public String Plugaddress;
	public int Plugid;
	public boolean Plugstate;
	public int isshowhead;
	public String icon;
	public String Plugdescription;
}
