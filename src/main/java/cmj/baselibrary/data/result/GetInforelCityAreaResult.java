/*
 * Holds one area choice as a single public name field that is read and written directly.
 */
package cmj.baselibrary.data.result;

/**
 * 便民信息可选的区域
 */
public class GetInforelCityAreaResult {
    public String name;
}
