/*
 * Public fields; ids and reasontype are ints, so unset ones read 0.
 */
package cmj.baselibrary.data.request;

/**
 * 举报便民信息:reasontype 1-6,notes为说明,imgs为逗号分隔的图片地址
 */
public class ReqInforelAddReport {
    public int userid;
    public int infoid;
    public int reasontype;
    public String notes;
    public String imgs;
}
