/*
 * Read-only row for the personal page: display name, secondary message and an icon resource id,
 * all fixed at construction.
 */
package cmj.app_mine.data;

/**
 * 我的页面功能列表项
 */
public class MineData {
    private String name;
    private String message;
    private int iconId;

    public MineData(String name, String message, int iconId) {
        this.name = name;
        this.message = message;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getIconId() {
        return iconId;
    }
}
