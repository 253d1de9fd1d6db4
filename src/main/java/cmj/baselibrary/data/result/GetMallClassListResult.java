/*
 * Holds one mall category as an id and a name. It is Serializable with no declared
 * serialVersionUID, so the runtime derives one from the class shape, and that value changes when
 * fields change.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * 商城分类
 */
public class GetMallClassListResult implements Serializable {
    private int id;
    private String cname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
