/*
 * Holds an institution the user subscribes to: its id, name, icon, ordernum, a dot flag and a
 * nested list of its latest messages. Messagesinfo is a static nested bean of title and time
 * Strings, so it can be built without an outer instance.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 用户订阅的机构:最新消息与未读标记(isShowDot 0按时间比较,1不显示,其他显示)
 */
public class GetGovernInsUserListResult {
    private int agid;
    private String name;
    private String icon;
    private int ordernum;
    /**
     * isShowDot is a three-way int code rather than a boolean; the class holds only the code and
     * performs no time comparison itself.
     */
    private int isShowDot;
    /**
     * The list is null until set, and the getter returns this same list, so callers need a null
     * check before reading the first message.
     */
    private List<Messagesinfo> messagesinfo;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsShowDot() {
        return isShowDot;
    }

    public void setIsShowDot(int isShowDot) {
        this.isShowDot = isShowDot;
    }

    public List<Messagesinfo> getMessagesinfo() {
        return messagesinfo;
    }

    public void setMessagesinfo(List<Messagesinfo> messagesinfo) {
        this.messagesinfo = messagesinfo;
    }

    /**
     * 机构最新消息:标题与时间
     */
    public static class Messagesinfo {
        private String title;
        /**
         * times stays a String; nothing here parses it into a date.
         */
        private String times;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
