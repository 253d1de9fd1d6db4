/*
 * Inflates a layout and loads a QR image from a URL into it, and the whole view dismisses on tap.
 * The URL travels in the arguments bundle, which Android keeps when it re-creates the fragment.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.baselibrary.util.GlideAppUtil;

/**
 * 应用下载二维码大图,点击关闭
 */
public class QRCodeDialog extends DialogFragment {
    private static final String KEY_URL = "url";

    /**
     * Use this factory. onCreateView reads the URL from the arguments it sets, so a fragment built
     * with a plain constructor has no arguments to read.
     */
    public static QRCodeDialog newsIntance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        QRCodeDialog fragment = new QRCodeDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.mine_dialog_qrcode, container, false);
        ImageView mQRCodeImg = view.findViewById(R.id.mQRCodeImg);
        GlideAppUtil.glide(getActivity(), getArguments().getString(KEY_URL), mQRCodeImg, GlideAppUtil.DEFULT_TYPE.SQUARE);
        view.setOnClickListener(v -> dismiss());
        return view;
    }
}
