/*
 * Request for a live post built from a type code, text, video, audio with its length, images and a
 * video image, addressed to GetData.SetLiveMasterspeak with the reply type
 * BaseBeanRsp<StateSuccessRsp>.
 */
package com.daltaria.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.daltaria.network.GetData;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

public class SetLiveMasterspeakReq extends BaseBeanReq<StateSuccessRsp> {
    public Object   type; // 1文字2视频3图片
    public  Object  liveid;
    public Object   headid;
    public Object   userid;
    public Object   content;
    public Object   video;
    public Object   audio;
    /**
     * audiolength is separate from audio and is not derived from it here, so the caller must set
     * both.
     */
    public Object audiolength;
    public Object images;
    public Object videoimg;
    @Override
    public String myAddr() {
        return GetData.SetLiveMasterspeak;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
