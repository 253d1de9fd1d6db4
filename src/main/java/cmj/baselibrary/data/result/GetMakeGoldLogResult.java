/*
 * Holds one gold-earning task's title, reward, daily cap and today's progress as plain ints and a
 * string, with no logic.
 */
package cmj.baselibrary.data.result;

/**
 * 赚金币任务:每次money金币,每天最多limit次,今天已完成count次
 */
public class GetMakeGoldLogResult {
    private String title;
    private int money;
    private int limit;
    /**
     * Remaining tries come out as limit minus count; for example, limit 5 and count 3 leave 2.
     * Nothing in this class stops count from going past limit.
     */
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
