/*
 * Public userid plus three per-kind last-seen times, each kept as a string.
 */
package cmj.baselibrary.data.request;

/**
 * 用户新消息数:各类消息上次查看的时间
 */
public class ReqGetUserNoticeNum {
    public String userid;
    public String notifylasttime;
    public String commentlasttime;
    public String supportlasttime;
}
