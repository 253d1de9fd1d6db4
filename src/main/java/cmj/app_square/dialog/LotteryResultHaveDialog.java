/*
 * Dialog telling the user this draw was already won. It shares the lottery message layout and
 * changes only the two fixed texts.
 */
package cmj.app_square.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cmj.app_square.R;

/**
 * 本期已经中过奖
 */
public class LotteryResultHaveDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal has to precede content creation, so it runs before inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.square_dialog_lottery_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.dialog_lottery_title)).setText("您已经中过奖了");
        ((TextView) view.findViewById(R.id.dialog_lottery_msg)).setText("请到我的奖品中查看");
        // Closing just dismisses the dialog. The caller gets no callback.
        view.findViewById(R.id.dialog_lottery_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent ColorDrawable(0) keeps the default dialog frame from showing.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
