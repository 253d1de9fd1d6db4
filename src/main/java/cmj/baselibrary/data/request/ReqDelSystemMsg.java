/*
 * Public fields; isdelall is an int, so it defaults to 0.
 */
package cmj.baselibrary.data.request;

/**
 * 删除系统消息:isdelall 1全部删除,否则删除ids(逗号分隔)
 */
public class ReqDelSystemMsg {
    public String userid;
    public int isdelall;
    public String ids;
}
