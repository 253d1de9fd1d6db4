/*
 * Plain holder for a live-room id and a dotype string. toString gives, for example,
 * SocketMessage[liveid=5, dotype='1] for liveid 5 and dotype "1".
 */
package com.daltaria.socket;

@SuppressWarnings("all")
public class SocketMessage {

    private int liveid;
    private String dotype;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getDotype() {
        return dotype;
    }

    public void setDotype(String dotype) {
        this.dotype = dotype;
    }

    @Override
    public String toString() {
        return "SocketMessage[" +
                "liveid=" + liveid +
                ", dotype='" + dotype +
                ']';
    }
}
