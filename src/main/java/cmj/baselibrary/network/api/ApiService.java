package cmj.baselibrary.network.api;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetVersionMessage;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 接口定义:POST api/方法名,JSON请求体
 */
public interface ApiService {

    @POST("api/getVersionMessage")
    Observable<BaseArrayResult<GetVersionMessage>> getVersionMessage(@Body RequestBody req);

    @POST("api/getAgreementList")
    Observable<BaseArrayResult<GetAgreementResult>> getAgreementList(@Body RequestBody req);

    @POST("api/AddAppUseTime")
    Observable<BaseArrayResult<Object>> AddAppUseTime(@Body ReqAddUseAppTime req);

    @POST("api/AddOpenApp")
    Observable<BaseArrayResult<Object>> AddOpenApp(@Body ReqAddOpenApp req);

    @POST("api/shareAddGold")
    Observable<BaseArrayResult<Object>> shareAddGold(@Body RequestBody req);

    @POST("api/readAdGold")
    Observable<BaseArrayResult<Object>> readAdGold(@Body ReqReadAdAddGold req);

    @POST("api/getAdList")
    Observable<BaseArrayResult<GetAdListResult>> getAdList(@Body ReqGetAdList req);

    @POST("api/distributionProtocol")
    Observable<BaseArrayResult<GetAgreementResult>> distributionProtocol(@Body ReqCommonOne req);
}
