/*
 * Summarises gold-task logs in one pass in the constructor. Each log adds earned and remaining
 * gold, and counts as done once its count reaches its limit. A null list leaves every total at
 * zero.
 */
package cmj.app_mine.data;

import java.util.List;

import cmj.baselibrary.data.result.GetMakeGoldLogResult;

/**
 * 赚金币统计:今日已赚、还可赚的金币,已完成的任务数/任务总数
 */
public class MakeGoldData {
    private int makedGold;
    private int unmakeGold;
    private int doTask;
    private int totalTask;

    public MakeGoldData(List<GetMakeGoldLogResult> logs) {
        if (logs == null) return;
        for (GetMakeGoldLogResult log : logs) {
            // The count is capped at the limit, so remaining gold never goes negative. For
            // example, count 5 with limit 3 and money 10 gives 30 earned, 0 remaining and the task
            // done. Count 1 gives 10 earned and 20 remaining.
            int count = Math.min(log.getCount(), log.getLimit());
            makedGold += count * log.getMoney();
            unmakeGold += (log.getLimit() - count) * log.getMoney();
            if (count >= log.getLimit()) doTask++;
            totalTask++;
        }
    }

    public int getMakedGold() {
        return makedGold;
    }

    public int getUnmakeGold() {
        return unmakeGold;
    }

    public int getDoTask() {
        return doTask;
    }

    public int getTotalTask() {
        return totalTask;
    }
}
