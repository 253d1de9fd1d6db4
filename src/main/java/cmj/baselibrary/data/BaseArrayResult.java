/*
 * Response wrapper for list endpoints: a state code, a message and a list of data, plus sign-in
 * and gold counters that some responses fill.
 */
package cmj.baselibrary.data;

import java.util.ArrayList;

public class BaseArrayResult<DATA> {
    public int state;
    public String msg;
    public int signcount;//累计签到天数
    public int gold;//可用金币
    public ArrayList<DATA> data;
    public String dayandyear;
    public int signgold;//本次签到获得x金币
    public String gift;//签到优惠
    public int homegold;
    public int usergold;//账户余额
    public int serialsigngold;//连续签到金币
    public String error;
    public int total;//总条数
    public int todaysigned;//今天是否签到
    /**是否主账号  1：主账号，2:子账号*/
    public int ismainuser;
    public int iscollection;

    /**
     * Any positive state counts as success; a state of zero, negative or left at its default 0
     * counts as failure.
     */
    public boolean isSuccessRequest(){
        return state > 0;
    }

}
