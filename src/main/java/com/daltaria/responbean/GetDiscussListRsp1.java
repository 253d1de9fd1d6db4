/*
 * One comment in a list, declared Parcelable, with author, time, likes, IP data, the replied-to
 * user, the parent id and the chain of parent comments. Unlike the parent entries, userid here is
 * an int, while each parentcomment keeps userid as a String.
 */
package com.daltaria.responbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表实体
 *
 */
public class GetDiscussListRsp1 implements Parcelable {
    public String comment;             // 评论内容
    public String portrait;                // 头像
    public int userid;            // 用户id
    public String username;                // 用户姓名
    public String commentid;            // 评论id
    public String discusstime;            // 评论时间
    public int newsid;                    // 新闻id
    public int support;                // 赞数量
    public String UserIP;                // 用户ip
    public String IPaddress;

    public boolean ishot;            // 非热门显示点赞，热门则不显示

    /**
     * Defaults to true on construction.
     */
    public boolean isfirst = true;
    public int headid;//回复用户的头像id
    public String headname; //回复用户的名字
    public int sourceid;//父评论id
    /**
     * Starts as an empty ArrayList, so reading it right after construction gives no null.
     */
    public List<parentcomment> parentcomment = new ArrayList<GetDiscussListRsp1.parentcomment>();


    /**
     * Returns 0, declaring no file descriptors among the contents under the Parcelable contract.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


    public static class parentcomment {
        public String comment;            // 评论内容
        public String portrait;                // 头像
        public String userid;            // 用户id
        public String username;                // 用户姓名
        public String commentid;            // 评论id
        public String discusstime;            // 评论时间
        public int newsid;                    // 新闻id
        public int support;                // 赞数量
        public String UserIP;                // 用户ip
        public String IPaddress;
        public boolean ishot;            // 非热门显示点赞，热门则不显示
        public int headid;
        public String headname; //被回复用户的名字
        public int sourceid; //父评论id
    }


}
