/*
 * Handshake payload that SocketClient serializes with fastjson, whose getters produce the JSON
 * keys sn, type, liveid and dotype. In the shown use, sn carries DeviceInfo.IMEI and type is 0.
 */
package com.daltaria.socket;

public class SocketSignal {

    private String sn;
    private int type;
    private int liveid;
    private int dotype;

    public SocketSignal(String sn, int type, int liveid, int dotype) {
        this.sn = sn;
        this.type = type;
        this.liveid = liveid;
        this.dotype = dotype;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDotype() {
        return dotype;
    }

    public void setDotype(int dotype) {
        this.dotype = dotype;
    }
}
