/*
 * Builds the account tab. onCreateView binds the tab's views, and onViewCreated fetches the
 * service phone number and the identity-check state once. Every onResume redraws the user's name,
 * avatar, level text and level stars from the App's cached user, then asks the server for new
 * messages and the member type. Each request goes through App with a Volley listener inner class
 * that writes its result into the bound views or fields. One onClick switch routes all clicks and
 * sends most entries to LoginActivity while no user is logged in; contactTel and dialog carry the
 * number from the contact response to the contact click.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.BaseFragment;
import com.daltaria.dialog.CallPhoneDialog;
import com.daltaria.requestbean.BeanGetContactUs;
import com.daltaria.requestbean.BeanGetMemberInformation;
import com.daltaria.requestbean.BeanGetMemberMessageCheck;
import com.daltaria.requestbean.BeanGetOnlineshopMyIDCardCheck;
import com.daltaria.requestbean.GetHomerelationListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetContactUs;
import com.daltaria.responbean.GetHomerelationListRsp;
import com.daltaria.responbean.GetMemberInformation;
import com.daltaria.responbean.GetMemberMessageCheckBean;
import com.daltaria.responbean.GetOnlineshopMyIDCardCheckRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout lianxi, levelLayout, login;
    private TextView phone, setting, myQianbao, myOrder, family, collect, coin,
            user, level, qiandao, search, xiaofeiquan, myDynamic;
    /**
     * Checked whenever the message-check response reports new messages; the checked state selects
     * the alternate icon built in onCreateView.
     */
    private CheckedTextView message;
    private ImageView levelImg5, levelImg4, levelImg3, levelImg2, levelImg1, head, renzheng;
    /**
     * Holds the five star views in ascending order, levelImg1 at index 0, so onResume can fill the
     * first N stars by index.
     */
    private ImageView[] levelStar;
    /**
     * Kept as a field across view re-creation, so the resource is loaded once per fragment
     * instance and later views reuse it.
     */
    Drawable messageDrawable;
    /**
     * Service phone number from the contact response. It stays null until that response arrives,
     * and becomes an empty string if the response carries no number.
     */
    String contactTel;
    /**
     * Created on the first contact click and then reused, so it keeps the number it was first
     * built with.
     */
    CallPhoneDialog dialog;
    /**
     * Starts as an empty bean so it is never null before the first message-check response replaces
     * it with that response's first entry.
     */
    GetMemberMessageCheckBean mGetMemberMessageCheckBean = new GetMemberMessageCheckBean();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        lianxi = (LinearLayout) view.findViewById(R.id.lianxi);
        phone = (TextView) view.findViewById(R.id.phone);
        setting = (TextView) view.findViewById(R.id.setting);
        myQianbao = (TextView) view.findViewById(R.id.myQianbao);
        myOrder = (TextView) view.findViewById(R.id.myOrder);
        family = (TextView) view.findViewById(R.id.family);
        message = (CheckedTextView) view.findViewById(R.id.message);
        collect = (TextView) view.findViewById(R.id.collect);
        coin = (TextView) view.findViewById(R.id.coin);
        levelImg5 = (ImageView) view.findViewById(R.id.levelImg5);
        levelImg4 = (ImageView) view.findViewById(R.id.levelImg4);
        levelImg3 = (ImageView) view.findViewById(R.id.levelImg3);
        levelImg2 = (ImageView) view.findViewById(R.id.levelImg2);
        levelImg1 = ((ImageView) view.findViewById(R.id.levelImg1));
        levelStar = new ImageView[5];
        levelStar[0] = levelImg1;
        levelStar[1] = levelImg2;
        levelStar[2] = levelImg3;
        levelStar[3] = levelImg4;
        levelStar[4] = levelImg5;
        renzheng = ((ImageView) view.findViewById(R.id.renzheng));
        user = (TextView) view.findViewById(R.id.user);
        level = (TextView) view.findViewById(R.id.level);
        head = (ImageView) view.findViewById(R.id.head);
        qiandao = (TextView) view.findViewById(R.id.qiandao);
        search = (TextView) view.findViewById(R.id.search);
        login = (LinearLayout) view.findViewById(R.id.login);
        levelLayout = ((LinearLayout) view.findViewById(R.id.levelLayout));
        xiaofeiquan = (TextView) view.findViewById(R.id.xiaofeiquan);
        myDynamic = (TextView) view.findViewById(R.id.myDynamic);
        login.setOnClickListener(this);
        qiandao.setOnClickListener(this);
        collect.setOnClickListener(this);
        search.setOnClickListener(this);
        setting.setOnClickListener(this);
        message.setOnClickListener(this);
        lianxi.setOnClickListener(this);
        xiaofeiquan.setOnClickListener(this);
        myDynamic.setOnClickListener(this);
        family.setOnClickListener(this);
        if (messageDrawable == null) {
            // Must be a BitmapDrawable, since its bitmap is taken below to build the checked-state
            // icon; another drawable type would throw ClassCastException at the cast.
            messageDrawable = getResources().getDrawable(R.drawable.user_xiaoxi);
        }
        StateListDrawable drawable = new StateListDrawable();
        // An empty state set matches every state, and StateListDrawable uses the first match, so
        // the checked-state entry is added before the empty one.
        // 选中状态的图片
        drawable.addState(new int[]{android.R.attr.state_checked},
                (new UserMessageDrawable(((BitmapDrawable) messageDrawable).getBitmap())));
        drawable.addState(new int[]{}, messageDrawable);// 默认图片
        coin.setOnClickListener(this);
        myQianbao.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        // The state list is set as the top drawable, so toggling message's checked state swaps the
        // icon without replacing the drawable.
        message.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // A 10dp gap, converted to pixels for the screen density, between the icon and the label.
        message.setCompoundDrawablePadding(DisplayUtil.dp2px(getActivity(), 10));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per view creation, not on resume, so the contact number and identity badge are
        // not refreshed when the tab comes back.
        getContactUs();
        BeanGetOnlineshopMyIDCardCheck getIdCard = new BeanGetOnlineshopMyIDCardCheck();
        // A logged-in user's id is sent as an Integer parsed from the cached user; a guest sends
        // an empty string, so the request still goes out.
        getIdCard.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getUser_2().userid) : "";
        // With a null error listener, a failed request leaves the badge as it was.
        App.getInstance().requestOnlineShopJsonData(getIdCard, new GetIdCardListener(), null);//用户认证信息
    }

    void getContactUs() {
        BeanGetContactUs beanGetContactUs = new BeanGetContactUs();
        // Its listener stores the number in contactTel and shows it in phone.
        App.getInstance().requestJsonData(beanGetContactUs, new GetContactUsListener(), null);//客服电话
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so logging in or out on another screen shows up when the tab
        // returns.
        level.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        if (App.getInstance().isLogin()) {
            level.setText("Lv" + App.getInstance().getUser_2().userlevel);
            // Levels above 9 take two digits, so the text drops from 12sp to 10sp; for example,
            // level 12 shows "Lv12" at 10sp.
            level.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.getInstance().getUser_2().userlevel > 9 ? 10 : 12);
            user.setText(App.getInstance().getUser_2().Locke);
            GlideTools.GlideRound(App.getInstance().getUser_2().portrait, head, R.drawable.gerenxinxi_touxiang);
            // Star count: any level above 30 fills all five stars; otherwise it is the remainder
            // of the level divided by 5, so level 7 gives 2 stars and level 23 gives 3.
            int Levels = App.getInstance().getUser_2().userlevel > 30 ? 5 : App.getInstance().getUser_2().userlevel % 5;
            // A remainder of 0 on a positive level marks the last step of a tier and becomes 5, so
            // level 10 gives 5 stars. Level 0 keeps 0, and a negative level gives a negative
            // count, so no star is set.
            Levels = Levels == 0 && App.getInstance().getUser_2().userlevel > 0 ? 5 : Levels;
            for (int i = 0; i < Levels; i++) {
                // Every filled star gets the same tier image from level(); level 12, for example,
                // fills two stars with the third-tier image.
                levelStar[i].setImageResource(level(App.getInstance().getUser_2().userlevel));//登录用户等级显示
            }
            // Only requested while logged in, since the request reads the cached user's id.
            setMessageNew();//查看是否有新消息
        } else {
            // A guest sees a login prompt in the name slot, no badge, the default avatar and the
            // unchecked message icon.
            user.setText("立即登录");
            renzheng.setVisibility(View.GONE);
            GlideTools.GlideRound("", head, R.drawable.gerenxinxi_touxiang);
            message.setChecked(false);
        }
        // Hidden before the member-information request, so the coupon entry appears only after a
        // response confirms type 1.
        xiaofeiquan.setVisibility(View.GONE);
        if (App.getInstance().isLogin()) {
            getMyInformation();
        }
    }

    /**
     * Only a verified response changes contactTel. A null or empty list, or a null severtel in the
     * first entry, yields an empty string shown in phone.
     */
    class GetContactUsListener implements Response.Listener<BaseBeanRsp<GetContactUs>> {
        @Override
        public void onResponse(BaseBeanRsp<GetContactUs> getContactUsBaseBeanRsp) {
            if (getContactUsBaseBeanRsp != null) {
                if (getContactUsBaseBeanRsp.verification == true) {
                    contactTel = getContactUsBaseBeanRsp.data != null && getContactUsBaseBeanRsp.data.size() > 0
                            && getContactUsBaseBeanRsp.data.get(0).severtel != null ? getContactUsBaseBeanRsp.data.get(0).severtel : "";
                    phone.setText(contactTel);
                }
            }
        }
    }

    /**
     * Asks for the logged-in user's own member information by passing the same id as both userid
     * and otherid. onResume calls it only when logged in.
     */
    void getMyInformation(){
        BeanGetMemberInformation information = new BeanGetMemberInformation();
        information.userid = App.getInstance().getUser_2().userid;
        information.otherid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(information, new informationListener(), null);
    }
    /**
     * 查看是否有新消息
     */
    private void setMessageNew() {
        // Reads the cached user, so it must only run while logged in, as onResume ensures.
        BeanGetMemberMessageCheck bean = new BeanGetMemberMessageCheck();
        bean.userid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(bean, new meesageListener(), null);//查看是否有新消息
    }


    /**
     * A verified response whose first entry has state 1 shows the yellow badge and hides the level
     * row. Any other response changes nothing, so the level row stays visible.
     */
    class GetIdCardListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp> response) {
            if (response.verification == true && response.data != null && response.data.size() > 0
                    && response.data.get(0).state == 1) {
                renzheng.setImageResource(R.drawable.renzheng_yellow);
                renzheng.setVisibility(View.VISIBLE);
                levelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the member type from the first entry into the cached user and saves it with setUser,
     * then shows the coupon entry only for type 1. A non-verified or empty response leaves the
     * entry hidden, as onResume left it.
     */
    class informationListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMemberInformation> response) {
            if (response.verification == true) {
                if (response.data != null && response.data.size() > 0) {
                    SetMemberLoginRsp bean = App.getInstance().getUser_2();
                    bean.type = response.data.get(0).type;
                    App.getInstance().setUser(bean);
                    if(response.data.get(0).type == 1){
                        //消费券Button显示
                        xiaofeiquan.setVisibility(View.VISIBLE);
                    }else{
                        xiaofeiquan.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     * Routes each bound view's click by id. Entries that need an account open LoginActivity while
     * no user is logged in; search and setting open without that check, and family queries the
     * server before choosing a screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                if (App.getInstance().isLogin()) {
                    Intent intentOrder = new Intent(activity, MessageNoticeActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intentOrder);
                } else {
                    Intent lintent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, lintent);
                }
                break;
            case R.id.search:
                Intent intentSearch = new Intent(activity, SearchActivity.class);
                IntentUtils.getInstance().startActivity(activity, intentSearch);
                break;
            case R.id.login:
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, UserActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            case R.id.collect:
                if (App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, CollectActivity.class));
                } else {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.coin:
                if (App.getInstance().isLogin()) {
                    Intent intentcoin = new Intent(activity, CoinActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intentcoin);
                } else {
                    Intent lintent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, lintent);
                }
                break;
            case R.id.qiandao:
                if (App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, SigninActivity.class));
                } else {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, LoginActivity.class));
                }
                break;
           case R.id.family:
                if(App.getInstance().isLogin()){
                    // No screen opens here; getHomerelationListListener picks it once the response
                    // arrives.
                    getHomerelationListData();
                }else{
                    Intent lintent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, lintent);
                }
                break;
            case R.id.myDynamic:
                if (App.getInstance().isLogin()) {
                    Intent intentOrder = new Intent(activity, ActivityUserDynamic.class);
                    IntentUtils.getInstance().startActivity(activity, intentOrder);
                } else {
                    Intent lintent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, lintent);
                }
                break;
            case R.id.myOrder:
                if (App.getInstance().isLogin()) {
                    Intent intentOrder = new Intent(activity, OrderListActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intentOrder);
                } else {
                    Intent lintent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, lintent);
                }
                break;
            case R.id.myQianbao:
                if (App.getInstance().isLogin()) {
                    Intent intentWallet = new Intent(activity, MyWalletActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intentWallet);
                } else {
                    Intent lintent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, lintent);
                }
                break;
            case R.id.xiaofeiquan:
                if (App.getInstance().isLogin()) {
                    Intent intentXiaofei = new Intent(activity, BusinessCouponActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intentXiaofei);
                } else {
                    Intent lintent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, lintent);
                }
                break;
            case R.id.setting:
                Intent intentSetting = new Intent(activity, SettingActivity.class);
                IntentUtils.getInstance().startActivity(activity, intentSetting);
                break;
            case R.id.lianxi:
                // The dialog opens only after the contact response has given a number at least 5
                // characters long; a null or shorter number makes the click do nothing.
                if (contactTel != null && contactTel.length() >= 5) {
                    if (dialog == null)
                        dialog = new CallPhoneDialog(activity, contactTel);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Stores the first entry of a verified, non-empty response in mGetMemberMessageCheckBean. It
     * checks message when NewMessage is above 0, which switches the icon to the checked-state
     * drawable, and unchecks it otherwise.
     */
    class meesageListener implements Response.Listener<BaseBeanRsp<GetMemberMessageCheckBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberMessageCheckBean> response) {
            if (response.verification == true) {
                if (response.data != null && response.data.size() > 0) {
                    mGetMemberMessageCheckBean = response.data.get(0);
                    if (response.data.get(0).NewMessage > 0){
                        message.setChecked(true);
                    }else{
                        message.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Requests the first page, up to 10 entries, of the user's home relations. The home id is
     * homeid when non-zero, else createhomeid; for example, homeid 0 and createhomeid 42 sends 42.
     */
    void getHomerelationListData() {
        GetHomerelationListReq getHomerelationList = new GetHomerelationListReq();
        if(App.getInstance().getUser_2().homeid != 0){
            getHomerelationList.homeid = App.getInstance().getUser_2().homeid;
        }else{
            getHomerelationList.homeid = App.getInstance().getUser_2().createhomeid;
        }
        getHomerelationList.userid =  App.getInstance().getUser_2().userid;
        getHomerelationList.pageIndex = 1;
        getHomerelationList.pageSize = 10;
        App.getInstance().requestJsonData(getHomerelationList, new getHomerelationListListener(), null);
    }

    class getHomerelationListListener implements Response.Listener<BaseBeanRsp<GetHomerelationListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationListRsp> response) {
            // The response can arrive after the fragment is detached, when getActivity() returns
            // null, so it returns rather than starting an activity.
            if (getActivity() == null) {
                return;
            }
            // A non-empty relation list opens the relation list, and a null or empty one opens the
            // add-account screen. A non-verified or empty response opens nothing.
            if(response.verification && response.data != null && response.data.size() >0){
                if(response.data.get(0).relationlist != null && response.data.get(0).relationlist.size() > 0){
                    Intent intent = new Intent(getActivity(), ActivityHomerelationList.class);
                    getActivity().startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), AcivityHomeAccountAdd.class);
                    getActivity().startActivity(intent);
                }
            }
        }
    }
    /**
     * Maps a level to its tier image in steps of five. Below 1 gives 0, meaning no resource; 1-5
     * gives the first tier, 6-10 the second, and so on up to 21-25 the fifth, with 26 or more the
     * sixth. Level 12, for example, gives the third tier. onResume only calls it for levels that
     * fill at least one star, so 0 never reaches setImageResource from there.
     */
    public static int level(int lv) {
        return (lv < 1) ? 0 : lv > 0 && lv < 6 ? R.drawable.apk_level_one_one : lv > 5 && lv < 11 ? R.drawable.apk_level_two_one : lv > 10 && lv < 16 ? R.drawable.apk_level_three_one : lv > 15 && lv < 21 ? R.drawable.apk_level_four_one : lv > 20 && lv < 26 ? R.drawable.apk_level_five_one : R.drawable.apk_level_six_one;
    }
}
