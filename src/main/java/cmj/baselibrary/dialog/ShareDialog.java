/*
 * Bottom panel with four share targets. newsIntent stores the ShareData as a parcelable argument.
 * onViewCreated reads it back and wires each button to share with one SHARE_MEDIA value, which
 * closes the panel and passes the activity, data and media to the ShareUtil this instance owns.
 * Because that ShareUtil belongs to one instance, setShareAddGoldParams must be called on the same
 * object before a button is tapped.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cmj.baselibrary.R;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.util.ShareUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 底部分享面板:微信、朋友圈、QQ、微博
 */
public class ShareDialog extends DialogFragment {

    /**
     * Lives only in this instance and is not stored in the arguments.
     */
    private ShareUtil shareUtil = new ShareUtil();

    public static ShareDialog newsIntent(ShareData shareData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", shareData);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 分享成功后加金币的参数
     */
    public void setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE type, String connectid) {
        shareUtil.setShareAddGoldParams(type, connectid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_share_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here, and every click lambda captures this same object. If the fragment was
        // not made by newsIntent, getArguments() is null and this line throws.
        ShareData data = getArguments().getParcelable("data");
        view.findViewById(R.id.mCancle).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.mWeChat).setOnClickListener(v -> share(data, SHARE_MEDIA.WEIXIN));
        view.findViewById(R.id.mFrend).setOnClickListener(v -> share(data, SHARE_MEDIA.WEIXIN_CIRCLE));
        view.findViewById(R.id.mQQ).setOnClickListener(v -> share(data, SHARE_MEDIA.QQ));
        view.findViewById(R.id.mSina).setOnClickListener(v -> share(data, SHARE_MEDIA.SINA));
    }

    /**
     * The panel closes before the share starts, so it is not left showing behind whatever the
     * share opens.
     */
    private void share(ShareData data, SHARE_MEDIA media) {
        dismiss();
        shareUtil.goShare(getActivity(), data, media);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is also set to WRAP_CONTENT, so the window is only as tall as the panel.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
