/*
 * Holds one entry of a person's record as two Strings, the start time and the positions text, with
 * a plain getter and setter; nothing is parsed.
 */
package cmj.baselibrary.data.result;

/**
 * 人物履历:起始年月与职务
 */
public class GetGovernPersonRecordResult {
    private String starttime;
    private String positions;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }
}
