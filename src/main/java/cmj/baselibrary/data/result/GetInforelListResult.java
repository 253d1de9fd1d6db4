/*
 * Holds one list entry as public fields; only id has a getter, and imgs stays null until set.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 便民信息列表项
 */
public class GetInforelListResult {
    public int id;
    public String title;
    public String cname;
    public String address;
    public String prices;
    public List<String> imgs;

    public int getId() {
        return id;
    }
}
