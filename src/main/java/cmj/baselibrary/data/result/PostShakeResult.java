/*
 * Bean for the outcome of one shake: resulttype, grade, awardname, shareurl and count, stored
 * without checks.
 */
package cmj.baselibrary.data.result;

/**
 * 摇奖结果:resulttype 1中奖 2未中还有机会 3已中过奖 4未中且机会用完 5没有机会;count为剩余次数
 */
public class PostShakeResult {
    /**
     * Nothing here ties the other fields to resulttype; readers use it to decide whether grade,
     * awardname and shareurl mean anything.
     */
    private int resulttype;
    private int grade;
    private String awardname;
    private String shareurl;
    /**
     * Reads 0 if never set.
     */
    private int count;

    public int getResulttype() {
        return resulttype;
    }

    public void setResulttype(int resulttype) {
        this.resulttype = resulttype;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
