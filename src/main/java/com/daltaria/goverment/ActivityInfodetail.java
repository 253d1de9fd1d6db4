/*
 * Same detail page as ActivityInfo, changing only the request to GetMediaInfodetailReq with the
 * same fields and the comment channel to 8.
 */
package com.daltaria.goverment;

import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.requestbean.GetMediaInfodetailReq;
import com.daltaria.responbean.GetInstitutionsInfodetailRsp;

/**
 * 媒体资讯详情（extra "infoid"，get.media.infodetail），页面同机构资讯详情
 */
public class ActivityInfodetail extends ActivityInfo {

    @Override
    protected BaseBeanReq<GetInstitutionsInfodetailRsp> createRequest(int infoid, Object userid, int picwidth, int picheight) {
        GetMediaInfodetailReq req = new GetMediaInfodetailReq();
        req.infoid = infoid;
        req.userid = userid;
        req.picwidth = picwidth;
        req.picheight = picheight;
        return req;
    }

    @Override
    protected int ismedia() {
        // Passed as the last argument to DialogInstitu when the comment button is tapped.
        return 8;
    }
}
