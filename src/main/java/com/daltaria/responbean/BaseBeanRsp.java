/*
 * Generic envelope holding a verification flag, error text, a DATA list and totals.
 */
package com.daltaria.responbean;

import java.util.ArrayList;

public class BaseBeanRsp<DATA> {
    public boolean verification;
    public String error;
    public ArrayList<DATA> data;
    public int total;
    public int iscollection;//0：未收藏
}
