/*
 * Holds one user red packet and sends it through a Parcel. The amount, state and id are ints and
 * the rest are strings. writeToParcel and CREATOR must keep the same sequence.
 */
package com.daltaria.responbean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetOnlineshopMyredpacket implements Parcelable{
	
	public int myrpid;
	public int rpmoney;//金额
	public int state;
	public String stoptime;
	public String productclass;//产品类型
	public String stateinfo;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order written: three ints (id, amount, state), then three strings. createFromParcel
		// reads in this exact order, so changing one side alone misassigns later fields. The flags
		// argument is not used.
		dest.writeInt(myrpid);
		dest.writeInt(rpmoney);
		dest.writeInt(state);
		dest.writeString(stoptime);
		dest.writeString(productclass);
		dest.writeString(stateinfo);
		
	}
	
	/**
	 * Android locates this factory by the name CREATOR. It builds an empty bean and fills each
	 * field from the Parcel in write order.
	 */
	public static final Parcelable.Creator<GetOnlineshopMyredpacket> CREATOR = new Parcelable.Creator<GetOnlineshopMyredpacket>() {  
        @Override  
        public GetOnlineshopMyredpacket createFromParcel(Parcel source) {  
        	GetOnlineshopMyredpacket packetbean = new GetOnlineshopMyredpacket();  
        	packetbean.myrpid = source.readInt(); 
        	packetbean.rpmoney = source.readInt(); 
        	packetbean.state = source.readInt(); 
        	packetbean.stoptime = source.readString(); 
        	packetbean.productclass = source.readString();
        	packetbean.stateinfo = source.readString();
            return packetbean;  
        }  
  
        @Override  
        public GetOnlineshopMyredpacket[] newArray(int size) {  
            return new GetOnlineshopMyredpacket[size];  
        }  
    }; 
	

}
