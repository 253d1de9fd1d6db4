/*
 * A compound LinearLayout that shows a countdown as three two-digit fields: hours, minutes and
 * seconds. onStart builds a CustomCountDownTimer that ticks every 1000 ms. Each tick splits the
 * remaining milliseconds into the fields, and the finish callback zeroes them and notifies the end
 * listener. stop, pause and restart forward to the current timer and do nothing before onStart has
 * run.
 */
package cmj.app_mine.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.weight.countdown.CustomCountDownTimer;

/**
 * Every constructor inflates the layout and binds the three TextViews.
 */
public class CountdownView extends LinearLayout {

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    private OnCountdownEndListener endListener;

    private CustomCountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
        init(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_countdown_view, this);
        // Each field is bound to an ID one unit finer than its name. The minute ID feeds the hour
        // field, the second ID feeds the minute field and the milli ID feeds the second field.
        hourText = (TextView) findViewById(R.id.view_countdown_minute);
        minuteText = (TextView) findViewById(R.id.view_countdown_second);
        secondText = (TextView) findViewById(R.id.view_countdown_milli);
    }

    public void onStart(long totalTimeInFuture) {
        // Any earlier timer is stopped and dropped first, so two timers never write to the same
        // fields.
        if (timer != null) {
            timer.stop();
            timer = null;
        }

        // The total is in milliseconds, and the 1000 ms interval gives one tick per second.
        timer = new CustomCountDownTimer(totalTimeInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                reSetTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setAllShowZero();
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    /**
     * Worked example: 3,725,000 ms gives 1 hour and a remainder of 125,000, which is 2 minutes.
     * 3,725,000 % 60,000 is 5,000, which is 5 seconds, so the fields show "01", "02" and "05".
     */
    private void reSetTime(long millisUntilFinished) {
        //小时数
        @SuppressWarnings("PointlessArithmeticExpression") long hour = millisUntilFinished / (1000 * 60 * 60);
        //总共毫秒减去整时的毫秒数,剩余的毫秒数
        long sencondMilli = millisUntilFinished % (1000 * 60 * 60);
        //分钟,秒
        long minutes = sencondMilli / (1000 * 60);

        // Seconds come from the whole total modulo one minute, which equals the hour remainder
        // modulo one minute.
        sencondMilli = millisUntilFinished % (1000 * 60);
        long seconds = sencondMilli / (1000 * 1);

        hourText.setText(formatMillisecond((int) hour));
        minuteText.setText(formatMillisecond((int) minutes));
        secondText.setText(formatMillisecond((int) seconds));

    }

    private void setAllShowZero() {
        hourText.setText("00");
        minuteText.setText("00");
        secondText.setText("00");
    }


    /**
     * stop keeps the timer reference, so restart still reaches that timer. Only onStart replaces
     * it.
     */
    public void stop() {
        if (timer != null) {
            timer.stop();
        }
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void restart() {
        if (timer != null) {
            timer.restart();
        }
    }

    /**
     * The listener is read when the countdown finishes, so it can be set before or after onStart.
     */
    public void setEndListener(OnCountdownEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * 时间数值的两位格式化
     *
     * @param millisecond 时间数值
     * @return 格式化后的字符串时间
     */
    public static String formatMillisecond(int millisecond) {
        // Values from 0 to 9 get a leading zero, 10 to 99 pass through, and values over 99 are
        // divided by ten. For example, 7 gives "07", 42 gives "42" and 123 gives "12".
        if (millisecond > 99) return String.valueOf(millisecond / 10);
        else if (millisecond <= 9) return "0" + millisecond;
        else return String.valueOf(millisecond);
    }

    /**
     * The callback receives the finished view, so one listener can serve several countdowns.
     */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView countdownView);
    }
}
