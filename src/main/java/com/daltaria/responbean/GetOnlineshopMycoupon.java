/*
 * Holds one user coupon and moves it between Android components as a Parcelable. writeToParcel and
 * CREATOR must stay matched field by field, because a Parcel has no field names, only a sequence
 * of values.
 */
package com.daltaria.responbean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetOnlineshopMycoupon implements Parcelable {
	
	public int ucid;
	public double couponprices;//优惠券额度
	public double uselimit;
	public double state;
	public String couponcode;
	public String begintime;
	public String endtime;
	public String productclass;
	public String stateinfo;
	
	
	
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order and type (one int, three doubles, five strings), and
		// createFromParcel reads them back the same way. Adding, removing or reordering a field on
		// one side only shifts every later read. The flags argument is ignored.
		dest.writeInt(ucid);
		dest.writeDouble(couponprices);
		dest.writeDouble(uselimit);
		dest.writeDouble(state);
		dest.writeString(couponcode);
		dest.writeString(begintime);
		dest.writeString(endtime);
		dest.writeString(productclass);
		dest.writeString(stateinfo);
		
	}
	
	
	/**
	 * Android finds this factory by its exact name and its public static final modifiers when it
	 * rebuilds coupons from a Parcel.
	 */
	public static final Parcelable.Creator<GetOnlineshopMycoupon> CREATOR = new Parcelable.Creator<GetOnlineshopMycoupon>() {  
        @Override  
        public GetOnlineshopMycoupon createFromParcel(Parcel source) {  
        	GetOnlineshopMycoupon couponbean = new GetOnlineshopMycoupon();  
        	couponbean.ucid = source.readInt(); 
        	couponbean.couponprices = source.readDouble(); 
        	couponbean.uselimit = source.readDouble(); 
        	couponbean.state = source.readDouble(); 
        	couponbean.couponcode = source.readString(); 
        	couponbean.begintime = source.readString(); 
        	couponbean.endtime = source.readString(); 
        	couponbean.productclass = source.readString();
        	couponbean.stateinfo = source.readString();
            return couponbean;  
        }  
  
        @Override  
        public GetOnlineshopMycoupon[] newArray(int size) {  
            // The returned array holds only nulls of the requested size.
            return new GetOnlineshopMycoupon[size];  
        }  
    }; 

}
