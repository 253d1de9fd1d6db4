package com.daltaria.responbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable result.
 */
public class SetDiscussTopBean implements Parcelable {
//	返回参数 
//	userid - 用户ID 
//	state - 提示状态 （1 成功，其他 失败） 
//	msg - 提示信息 
//	gift - 礼物 
	public int state;
	public int userid;
	public String msg;
	public String gift;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

}
