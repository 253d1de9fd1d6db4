/*
 * Holds the shipping state of an order, the tracking number and carrier, and a list of tracking
 * events. Each event has a station text and a time.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

public class GetOnlineshopOrderLogistics implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sendstate;
	public String cardnumber;
	public String logisticscompany;
	public List<Wuliumsg> wuliumsg;
	
	public class Wuliumsg implements Serializable {
		public String AcceptStation;
		public String AcceptTime;
	}

}
