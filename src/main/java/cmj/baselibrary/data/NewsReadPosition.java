package cmj.baselibrary.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        nameInDb = "NEWS_READ_POSITION"
)
public class NewsReadPosition {
    @Id(
            autoincrement = true
    )
    private Long id;
    @NotNull
    @Property(
            nameInDb = "SCROLL_Y"
    )
    private int scrollY;
    @Property(
            nameInDb = "NEWSID"
    )
    private String newsid;

    public NewsReadPosition(int scrollY, String newsid) {
        this.scrollY = scrollY;
        this.newsid = newsid;
    }
    @Generated(
            hash = 900536570
    )
    public NewsReadPosition(Long id, int scrollY, String newsid) {
        this.id = id;
        this.scrollY = scrollY;
        this.newsid = newsid;
    }
    @Generated(
            hash = 1695857067
    )
    public NewsReadPosition() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getScrollY() {
        return this.scrollY;
    }
    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
    public String getNewsid() {
        return this.newsid;
    }
    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }
}
