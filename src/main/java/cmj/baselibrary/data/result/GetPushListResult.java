/*
 * Holds one row of push history for a multi-type list adapter. The same class serves both date
 * headers and push entries, which are told apart by itemType. The adapter reads that value through
 * getItemType.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 推送历史:条目类型2为日期头,1为推送
 */
public class GetPushListResult implements MultiItemEntity {
    private String sendcontent;
    private String readtime;
    private int number;
    /**
     * The linked content's id and type are kept as given for callers.
     */
    private String connid;
    private int connecttype;
    /**
     * This value is stored, not derived. Whoever builds the list must set it, because the default
     * 0 matches neither 1 nor 2.
     */
    private int itemType;

    public String getSendcontent() {
        return sendcontent;
    }

    public void setSendcontent(String sendcontent) {
        this.sendcontent = sendcontent;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
