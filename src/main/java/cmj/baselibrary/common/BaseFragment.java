/*
 * Base fragment that inflates the subclass's layout, then calls initView and initData with its
 * arguments once the view exists. It keeps its hidden flag across recreation by saving isHidden()
 * and replaying a hide or show transaction in onCreate. On each resume while not hidden, it
 * compares a cached login flag with the application's flag and calls onLoginStatusInvalidate when
 * they differ. The loading, empty, error, success and custom state calls go through a
 * StatusLayoutManager that one of the initStatusLayout overloads builds, and they do nothing until
 * it exists.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.R;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

public abstract class BaseFragment extends Fragment implements ViewImpl,LoadImpl,ContractImpl {
    protected Activity mActivity;
    protected static final String STATE_SAVE_IS_HIDDEN="STATE_SAVE_IS_HIDDEN";
    protected View contentView;
    //状态管理器
    protected StatusLayoutManager statusLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复save中保存的状态
        if (savedInstanceState!=null){
            // Reads the flag that onSaveInstanceState stored, so a recreated fragment comes back
            // hidden or shown as it was; on first creation the bundle is null and no transaction
            // is committed.
            boolean isSupportHidden=savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft=getFragmentManager().beginTransaction();
            if (isSupportHidden){
                ft.hide(this);
            }else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    private boolean isHiddenFragment;
    @Override
    public void onResume() {
        super.onResume();
        // Set by onHiddenChanged; a hidden fragment skips the login check until a later resume
        // while shown.
        if (isHiddenFragment){
            return;
        }
        // loginState starts false, so the first visible resume while logged in flips it to true
        // and calls onLoginStatusInvalidate(true); while logged out nothing fires.
        if (loginState!=BaseApplication.getInstance().isLogin()){
            loginState=!loginState;
            onLoginStatusInvalidate(loginState);
        }
    }

    private boolean loginState;

    /**
     * Empty hook that receives the new login state; override it to refresh on login or logout.
     */
    protected void onLoginStatusInvalidate(boolean loginStatus){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container does not apply the layout root's layout_
        // attributes.
        contentView=inflater.inflate(getLayoutId(),null);
        return contentView;
    }

    /**
     * 该方法可保证在onCreateView方法执行之后执行
     * 推荐在这里初始化视图和逻辑
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData; getArguments() is null if the fragment was given no
        // arguments.
        initView();
        initData(getArguments());
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity=getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; onActivityCreated assigns it again from
        // getActivity().
        mActivity= (Activity) context;
    }



    /**
     * 初始化状态布局
     * @param contentView 已有主布局
     * @param onStatusChildClickListener 子布局点击监听
     */
    @Override
    public void initStatusLayout(View contentView, int defaultLayoutImg, String defaultLayoutText,
                                 OnStatusChildClickListener onStatusChildClickListener) {
        // Each call builds a new manager and replaces any earlier one, along with its listener.
        statusLayoutManager=new StatusLayoutManager.Builder(contentView)
                .setDefaultEmptyImg(defaultLayoutImg)
                .setDefaultEmptyText(defaultLayoutText)
                .setOnStatusChildClickListener(onStatusChildClickListener)
                .build();

    }

    @Override
    public void initStatusLayout(View view) {
        statusLayoutManager=new StatusLayoutManager.Builder(view).build();
    }

    @Override
    public void showCustomLayout(int res, int... viewId) {
        // Every state method checks for null, so calling one before initStatusLayout does nothing.
        if (statusLayoutManager!=null){
            statusLayoutManager.showCustomLayout(res,viewId);
        }
    }

    @Override
    public void showEmptyState() {
        if (statusLayoutManager!=null){
            statusLayoutManager.showEmptyLayout();
        }
    }
    @Override
    public void showErrorState() {
        if (statusLayoutManager!=null){
            statusLayoutManager.showErrorLayout();
        }
    }
    @Override
    public void showLoadingState() {
        if (statusLayoutManager!=null){
            statusLayoutManager.showLoadingLayout();
        }
    }
    @Override
    public void showSuccessLayout() {
        if (statusLayoutManager!=null){
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showToastTips(String msg) {
        showToastTips(msg,false);
    }

    @Override
    public void showToastTips(String msg, boolean positive) {
        // A null or empty message shows no toast; positive picks the positive background,
        // otherwise the negative one.
        if (TextUtils.isEmpty(msg)){
            return;
        }
        ToastUtil.setBgResource(positive?R.drawable.base_toast_positive_bg:R.drawable.base_toast_negative_bg);
        ToastUtil.showShortSafe(msg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiddenFragment=hidden;
    }

    @Override
    public void onDestroy() {
        GlideAppUtil.onDestory(mActivity);
        // Resets the login cache to its starting value after Glide work for the host activity is
        // released.
        loginState=false;
        super.onDestroy();



    }
}
