/*
 * Serializable family member list: a numeric state, the current user's own entry, the other
 * relations, and a message. selfinfo and relationlist have identical fields, all strings, with
 * isowner and state as "1" or "0" text flags.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHomerelationListRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
    public int state;// 1 有家庭成员
    public selfinfo selfinfo; 
    public ArrayList<relationlist> relationlist; 
    public String msg;
    
    /**
     * Non-static inner class, so an instance needs an enclosing GetHomerelationListRsp, and
     * serializing it also writes that enclosing object.
     */
    public class selfinfo implements Serializable {
    	
    	private static final long serialVersionUID = 1L;
    	
        public String relationid;
        public String portrait;
        public String username;
        public String usermobile;
        public String userid;
        public String relationrole;
        public String rolename;
        public String homeid;
        public String isowner;// 1 是当前用户的关系
        public String state;// 1验证通过, 0 等待验证
        public String homescore;
    }
    
    /**
     * Same fields and the same inner-class rule as selfinfo.
     */
    public class relationlist implements Serializable {
    	
    	private static final long serialVersionUID = 1L;
    	
        public String relationid;
        public String portrait;
        public String username;
        public String usermobile;
        public String userid;
        public String relationrole;
        public String rolename;
        public String homeid;
        public String isowner;// 1 是当前用户的关系
        public String state;// 1验证通过, 0 等待验证
        public String homescore;
    }
}
