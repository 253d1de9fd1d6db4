package com.daltaria.responbean;

public class GetMobileVersion {

	/**最新版本名称*/
	public String name;
	public int versionid;
	/**最新版本号*/
	public String versions;
	public String bewrite;
	/**下载地址*/
	public String url;
	/**是否需要升级*/
	public boolean isupdate;
	/**是否强制升级 0 否 1 是*/
	public int urltype;
}
