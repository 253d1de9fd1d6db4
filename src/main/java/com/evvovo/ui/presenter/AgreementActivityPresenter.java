/*
 * Supplies agreement entries to an agreement screen, choosing the source by the integer given at
 * construction. bindPresenter fills mData in one of three ways. A negative value builds one local
 * terms entry that embeds the installed app's label. Type 7 calls the mall endpoint, and any other
 * value calls the agreement-list endpoint. Each path then asks the view to redraw, and the view
 * reads the list back through getData, which returns null until one of those paths has filled it.
 * The constructor registers itself with the view, and onDetach drops the view reference.
 */
package com.evvovo.ui.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

import com.evvovo.ui.contract.AgreementActivityContract;

import java.util.ArrayList;
import java.util.List;

public class AgreementActivityPresenter implements AgreementActivityContract.Presenter {

    private AgreementActivityContract.View mView;
    private int                            type;
    private List<GetAgreementResult>       mData;

    public AgreementActivityPresenter(AgreementActivityContract.View mView, int type) {
        this.mView = mView;
        this.type = type;
        this.mView.setPresenter(this);
    }

    @Override
    public List<GetAgreementResult> getData() {
        return mData;
    }

    @Override
    public void bindPresenter() {
        // Negative types never touch the network; the list holds exactly one locally built entry
        // and the view is updated at once.
        if (type < 0) {
            mData = new ArrayList<>();
            GetAgreementResult mResult = new GetAgreementResult();
            // If the label lookup fails this is empty, and the text is still built, with blanks
            // wherever the name would appear.
            String appName = getAppName();
            mResult.setBodys(appName + "客户端提供的服务将完全按照其发布的章程、服务条款和操作规则严格执行。会员若完全同意所有服务条款，并完成注册程序，即可成为正式会员。基于" + appName +
                    "提供的网络服务的商业性和时效性：<br>" +
                    "1）会员对其发布的信息负责，不得发布不真实的、 有歧义的信息，绝对禁止发布误导性的、恶意的消息。<br>" +
                    "2）随时更新注册资料，以符合及时、详尽、准确的要求。<br>" + "3）会员账号及密码只供会员使用。如果会员的账号或密码丢失、被盗，应及时重新登记并重新设罝密码。会员造成的账号失密，应自行承担责任。<br>" +
                    "4）会员发现" + appName + "客户端发布的信息不准确或发生错误，以及其它错误行为，应及时通知其所有权归属方" + appName + "日报社。<br>" + "5）" + appName + "客户端向会员提供的信息之编辑、编制、传播的版权和知识产权，全部归" + appName
                    + "日报社拥有；未经" + appName + "日报社事先以书面表示同意，任何人不得以各种形式复制、散布、出售、出版、广播、转播该信息。<br>" + "6）" + appName + "客户端如发现会员提供的资料或评论包含有不正确或者违法的信息，将发出警告，并保留停止或终止其会员资格的权利。<br>" +
                    "7）会员如违反本协议而造成" + appName + "客户端的经济损失，客户端的所有单位" + appName + "日报社有权追究其经济责任与法律责任。<br>" + "会员权利与义务<br>" +
                    "1）会员承诺遵守法律法规、社会主义制度、国家利益、公民合法权益、公共秩序、社会道德风尚和信息真实性等七条底线；<br>" + "2）会员在其名称、头像和简介等注册信息中不得出现违法和不良信息；<br>" +
                    "3）" + appName + "客户端将配备与服务规模相适应的专业人员，对会员提交的账号名称、头像和简介等注册信息进行审核，对含有违法和不良信息的，不予注册，对会员发布的违法信息，有权进行删除处理，多次出现违法行为的账号，" + appName +
                    "客户端有权删除账号，并不退还相关款项。<br>" + "4）" + appName + "客户端保护用户信息及公民个人隐私，自觉接受社会监督，及时处理公众举报的账号名称、头像和简介等注册信息中的违法和不良信息。<br>" +
                    "会员的所有行为必须符合国家法律的规定，如违反国家法律规定和本协议，出现任何纠纷及不良结果，将由行为人独立承担所有责任");
            // The fixed title pairs with the body above as the single entry the view will show.
            mResult.setTitle("用户使用协议");
            mData.add(mResult);
            mView.updateView();
        } else if (type == 7) {
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).distributionProtocol(new ReqCommonOne(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAgreementResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAgreementResult> data) {
                    // Replaces the whole list with the server result, not appending.
                    mData = data;
                    mView.updateView();
                }
            }));
        } else {
            // type 8 is requested from the server as agreement type 7
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).
                    getAgreementList("{\"atype\":" + (type == 8 ? 7 : type) + "}",
                            new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAgreementResult>() {
                                @Override
                                public void onProcessResult(ArrayList<GetAgreementResult> data) {
                                    mData = data;
                                    mView.updateView();
                                }
                            }));
        }
    }

    /**
     * Nulling the view lets the presenter stop referencing a screen that has gone away; calling it
     * again does nothing.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * Resolves the application label through its resource id rather than reading a stored string,
     * so the name follows the app's current resources.
     */
    private String getAppName() {
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            // A label set as a literal rather than a resource gives id 0, which getString cannot
            // resolve; that exception falls to the catch and yields an empty name.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return BaseApplication.getInstance().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
