/*
 * Serializable list of supporters, each with user id, name and portrait.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

public class GetDynamicShareListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Supportlist> supportlist;

    /**
     * Non-static inner class, so creating one needs an enclosing GetDynamicShareListBean.
     */
    public class Supportlist implements Serializable {
        public String userid;
        public String userName;
        public String portrait;
    }
}
