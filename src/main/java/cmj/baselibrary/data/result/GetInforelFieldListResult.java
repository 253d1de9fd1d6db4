/*
 * Describes one input field of a category through public fields; txtminlength and txtmaxlength are
 * int bounds that nothing here enforces.
 */
package cmj.baselibrary.data.result;

/**
 * 分类的填写字段:fieldtype 1单行 2多行 3单选 4多选(选项以换行分隔在txttooblbar),keycontent为填写的内容
 */
public class GetInforelFieldListResult {
    public String keyname;
    public int fieldtype;
    public int txttype;
    public String timeformat;
    public String txttooblbar;
    public int uploadnumber;
    public int txtminlength;
    public int txtmaxlength;
    public String keycontent;
}
