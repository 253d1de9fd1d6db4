/*
 * Holds the full detail of one lottery: id, title, an image list, a list of AwardDetail prizes,
 * the introduction, a list of ShopDetail providers, a state code, begin and end times and a share
 * address. AwardDetail and ShopDetail are static nested beans, so they can be built without an
 * outer instance. All three lists are returned by reference and stay null until set.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 抽奖详情:图片、奖项(等级、名称、剩余)、介绍、提供商家;state 0未开始 1进行中 2已结束
 */
public class GetLotteryDetailResult {
    private String drawid;
    private String title;
    private List<String> detailimg;
    private List<AwardDetail> awardlist;
    private String introduce;
    private List<ShopDetail> shopdetail;
    /**
     * state is an unchecked int; begintime and endtime are separate text, and nothing here derives
     * state from them, so the two can disagree.
     */
    private int state;
    private String begintime;
    private String endtime;
    private String shareurl;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }

    public List<AwardDetail> getAwardlist() {
        return awardlist;
    }

    public void setAwardlist(List<AwardDetail> awardlist) {
        this.awardlist = awardlist;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<ShopDetail> getShopdetail() {
        return shopdetail;
    }

    public void setShopdetail(List<ShopDetail> shopdetail) {
        this.shopdetail = shopdetail;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * One prize with its grade, awardName, total count and surplus; the class does not require
     * surplus to stay between 0 and count.
     */
    public static class AwardDetail {
        /**
         * grade is an int level that carries no ordering rule here; the order of prizes is simply
         * the order of awardlist.
         */
        private int grade;
        private String awardName;
        private int count;
        /**
         * surplus is stored apart from count; for example, count 10 with surplus 3 leaves 7
         * awarded, a difference the class never computes.
         */
        private int surplus;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

    }

    /**
     * One provider shop: name, logo, working hours, address, tel and bewrite, all Strings with
     * plain accessors.
     */
    public static class ShopDetail {
        private String name;
        private String logo;
        private String worktime;
        private String address;
        /**
         * tel is text, so leading zeros and separators are kept as received.
         */
        private String tel;
        private String bewrite;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBewrite() {
            return bewrite;
        }

        public void setBewrite(String bewrite) {
            this.bewrite = bewrite;
        }

    }
}
