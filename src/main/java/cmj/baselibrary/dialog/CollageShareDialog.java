/*
 * Bottom-sheet dialog that offers share targets for a ShareData passed in its arguments.
 * newsIntent stores the data in the argument bundle, and onViewCreated reads it back and wires
 * each button to dismiss and then act. The four social buttons share one ShareUtil, created on the
 * first share tap, which receives the type and connect id only at that moment, so
 * setShareAddGoldParams must be called before that tap. The QR code button is forwarded to a
 * listener, and the link button opens the share URL with an ACTION_VIEW intent.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cmj.baselibrary.R;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.util.ShareUtil;
import cmj.baselibrary.util.ToastUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class CollageShareDialog extends DialogFragment {

    private ShareUtil shareUtil;
    private OnClickQRCodeListener listener;
    private ShareUtil.SHARE_CONNECT_TYPE type;
    private String connectid;

    /**
     * The buttons pick their target by index: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 SINA, 3 QQ. Reordering
     * this array changes where each button shares.
     */
    final SHARE_MEDIA[] platforms = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };

    /**
     * Puts the share data in the fragment arguments under "data". Arguments are kept when the
     * framework re-creates the fragment.
     */
    public static CollageShareDialog newsIntent(ShareData shareData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", shareData);
        CollageShareDialog fragment = new CollageShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stored for the ShareUtil created on the first share tap. Values set after that tap do not
     * reach the already created ShareUtil.
     */
    public void setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE type,String connectid) {
        this.connectid = connectid;
        this.type = type;
    }

    public void setOnClickQRCodeListener(OnClickQRCodeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title area, so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_collage_share_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here and captured by the click handlers below, so every button shares the same
        // data.
        ShareData data = getArguments().getParcelable("data");
        view.findViewById(R.id.mCancle).setOnClickListener(view1 -> dismiss());
        // Each share button dismisses first, then creates the shared ShareUtil if it does not
        // exist yet, then shares to its platform by index.
        view.findViewById(R.id.mWeChat).setOnClickListener(view1 -> {
            dismiss();
            if (shareUtil == null) {
                shareUtil = new ShareUtil();
                shareUtil.setShareAddGoldParams(this.type,this.connectid);
            }
            shareUtil.goShare(getActivity(), data, platforms[0]);
        });
        view.findViewById(R.id.mFrend).setOnClickListener(view1 -> {
            dismiss();
            if (shareUtil == null) {
                shareUtil = new ShareUtil();
                shareUtil.setShareAddGoldParams(this.type,this.connectid);
            }
            shareUtil.goShare(getActivity(), data, platforms[1]);
        });
        view.findViewById(R.id.mQQ).setOnClickListener(view1 -> {
            dismiss();
            if (shareUtil == null) {
                shareUtil = new ShareUtil();
                shareUtil.setShareAddGoldParams(this.type,this.connectid);
            }
            shareUtil.goShare(getActivity(), data, platforms[3]);
        });
        view.findViewById(R.id.mSina).setOnClickListener(view1 -> {
            dismiss();
            if (shareUtil == null) {
                shareUtil = new ShareUtil();
                shareUtil.setShareAddGoldParams(this.type,this.connectid);
            }
            shareUtil.goShare(getActivity(), data, platforms[2]);
        });
        // The listener, if set, is called before the dialog dismisses. Without a listener the tap
        // only dismisses the dialog.
        view.findViewById(R.id.mQRCode).setOnClickListener(view1 -> {
            if (listener != null)
                listener.onClickQRCode();
            dismiss();
        });
        // Opens the share URL with ACTION_VIEW, and NEW_TASK lets the viewer start in its own
        // task. A bad URI or an intent that nothing can handle is caught and reported with a short
        // toast.
        view.findViewById(R.id.mLink).setOnClickListener(view1 -> {
            dismiss();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data != null ? data.getShareUrl() : ""));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortSafe("链接出错");
            }
        });
    }

    /**
     * The window layout is set here, once the dialog window exists: a transparent background,
     * pinned to the bottom, full width and as tall as its content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Callback for the QR code button. The dialog itself only dismisses on that tap.
     */
    public interface OnClickQRCodeListener {
        void onClickQRCode();
    }
}
