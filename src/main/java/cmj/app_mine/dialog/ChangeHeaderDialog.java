/*
 * Stacks four full-width buttons built in code. The first three forward to optional listeners, and
 * each lambda reads its field at click time, so listeners may be set before or after showing. Only
 * the last button dismisses, so the page must close the dialog after handling album, camera or
 * save.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 更换头像:从相册选择、拍照、保存图片、取消
 */
public class ChangeHeaderDialog extends DialogFragment {
    /**
     * Any of these may be null; the matching button then does nothing on click.
     */
    private View.OnClickListener albumsClickListener;
    private View.OnClickListener cameraClickListener;
    private View.OnClickListener saveClickListener;

    public void setAlbumsClickListener(View.OnClickListener listener) {
        albumsClickListener = listener;
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        cameraClickListener = listener;
    }

    public void setSaveClickListener(View.OnClickListener listener) {
        saveClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because getDialog is null when the fragment is not used as a dialog.
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, "从相册选择", v -> {
            if (albumsClickListener != null) albumsClickListener.onClick(v);
        });
        addButton(root, "拍照", v -> {
            if (cameraClickListener != null) cameraClickListener.onClick(v);
        });
        addButton(root, "保存图片", v -> {
            if (saveClickListener != null) saveClickListener.onClick(v);
        });
        addButton(root, "取消", v -> dismiss());
        return root;
    }

    /**
     * Views are appended in call order, so the order of the addButton calls above is the
     * top-to-bottom order on screen.
     */
    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
