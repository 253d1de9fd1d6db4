/*
 * Plain bean with one string field and its getter and setter, suited to JSON binding.
 */
package cmj.app_square.data;

/**
 * 频道jumpurl为JSON时的内容:type决定打开的列表
 */
public class ChannelBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
