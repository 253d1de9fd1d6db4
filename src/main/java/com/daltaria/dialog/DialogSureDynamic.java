package com.daltaria.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

/**
 * Lint is silenced because the constructor takes arguments; a fragment recreated by the system
 * loses them and the listener, so it closes at once.
 */
@SuppressLint("ValidFragment")
public class DialogSureDynamic extends DialogFragment {

    TextView mTitle, mYes, mNo;
    DialogSureOnSuccess mListener;
    
    Context mContext;
    
    String mTitleString;
    
	/**
	 * The context is used only to measure the screen width.
	 */
	public DialogSureDynamic(Context context, String content,
			DialogSureOnSuccess listener) {
		super();
		mContext = context;
		mTitleString = content;
		mListener = listener;
	}

	/**
	 * Used by the system to rebuild a dialog that was showing, for example after a rotation.
	 */
	public DialogSureDynamic() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A rebuilt dialog has no listener to confirm to; the user asks again from the list.
		if (mListener == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The custom dialog fixes the window to 80% of screen width with no title; the view from
		// onCreateView then replaces the layout set here.
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_sure_dinamic);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		// Example: a 1080-pixel screen gives a width of 864.
		wlp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wlp);

		return dialog;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_sure_dinamic, container,
				false);
		mTitle = (TextView) view.findViewById(R.id.title);
		mYes = (TextView) view.findViewById(R.id.yes);
		mNo = (TextView) view.findViewById(R.id.no);
		mTitle.setText(mTitleString);
		mYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The callback runs before dismiss, so it may still use the dialog.
				mListener.onSuccess();
				getDialog().dismiss();
				
			}
		});
		mNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getDialog().dismiss();
				
			}
		});
		return view;

	}
    
    /**
     * Called only when the user confirms; declining just dismisses.
     */
    public interface DialogSureOnSuccess{
    	
    	void onSuccess();
    	
    }
	
}
