/*
 * Holds one list entry for an image set: id, title, cover listimg, image count, creation time,
 * click count and schemepath, each with a getter/setter pair.
 */
package cmj.baselibrary.data.result;

/**
 * 图集列表
 */
public class GetAltasListResult {
    private String atlasid;
    private String title;
    private String listimg;
    /**
     * Counts are ints and default to 0; the id and time stay strings.
     */
    private int imgcount;
    private String createtime;
    private int clicknum;
    /**
     * Unlike the ad and activity results, there is no url here, so schemepath is the only jump
     * target this entry carries.
     */
    private String schemepath;

    public String getAtlasid() {
        return atlasid;
    }

    public void setAtlasid(String atlasid) {
        this.atlasid = atlasid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
