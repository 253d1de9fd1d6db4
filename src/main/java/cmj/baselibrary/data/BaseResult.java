/*
 * Wrapper for single-object responses. Because it is Serializable, DATA must be serializable too,
 * or serializing the whole object fails.
 */
package cmj.baselibrary.data;

import java.io.Serializable;

public class BaseResult<DATA> implements Serializable {
    public int state;
    public int gold;
    public int homegold;
    public int total;
    public String msg;
    public DATA data;
    public String dayandyear;
    public String error;
    public int usergold;
    public String gift;
    public int todaysigned;
    public int iscollection;

    /**
     * Success only when state > 0, the same rule the list wrapper uses.
     */
    public boolean isSuccessRequest(){
        return state > 0;
    }
}
