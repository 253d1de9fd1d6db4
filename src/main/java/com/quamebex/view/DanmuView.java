/*
 * Runs an overlay of scrolling comments. Callers queue items. While running, each onDraw frame
 * moves and draws the items on every horizontal line and drops those that have left the view. At
 * most once per pick interval it also takes the next queued item and starts it at the right edge
 * of a random line. Each running frame posts another invalidate, so drawing continues only while
 * the status is running. Line Y positions come from the view height and the top and bottom offset
 * fractions. show, hide and clear switch the state, and DrawHelper measures, draws and moves each
 * item.
 */
package com.quamebex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.daltaria.R;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DanmuView extends View {

    private static final String TAG = "DanmuView";
    //一共3种状态:正在播放，暂停播放，停止
    private static final int STATUS_RUNNING = 1;
    private static final int STATUS_PAUSE = 2;
    private static final int STATUS_STOP = 3;
    private final Context mContext;
    private DrawHelper mDrawHelper;
    /**
     * Maps line index 0..mMaxLines-1 to the items now scrolling on it. onDraw walks it by integer
     * key, so the keys must run from 0 without gaps.
     */
    private HashMap<Integer, ArrayList<BaseDanmuItem>> mDrawingLineMap;
    private int mMaxLines = 5;
    // 每隔mPickItemInterval毫秒取一条item并绘制
    private int mPickItemInterval = 1000;
    /**
     * Top and bottom fractions of the view height that bound the band holding the lines;
     * checkYOffset requires 0 <= top < bottom <= 1.
     */
    private float mTopYOffset = 0.1f;
    private float mBottomYOffset = 0.9f;

    /**
     * Items not yet on screen. onDraw takes from the head, and addItemToHead puts one back in
     * front.
     */
    private Deque<BaseDanmuItem> mWaitingItems = new LinkedList<BaseDanmuItem>();
    /**
     * Time of the last pick; starting at 0 lets the first running frame pick at once.
     */
    private long mLastDanmuTime = 0;
    private Random mRandom = new Random();
    /**
     * Pixel Y of each line, indexed like mDrawingLineMap.
     */
    private int[] mDrawingLineY;
    /**
     * Volatile so a state change made on another thread is seen by the next onDraw.
     */
    private volatile int status = STATUS_STOP;

    private boolean isDebug = false;

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initTypedArray(attrs);
        checkYOffset(mTopYOffset, mBottomYOffset);
        init();
    }

    private void initTypedArray(AttributeSet attrs) {
        // Attributes are read by position in the DanmuView styleable. Absent ones fall back to one
        // line, 1000 ms, 0.1, 0.9 and no logging, replacing the field defaults above.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DanmuView, 0, 0);
        mMaxLines = typedArray.getInteger(0, 1);
        mPickItemInterval = typedArray.getInteger(1, 1000);
        mTopYOffset = typedArray.getFloat(3, 0.1f);
        mBottomYOffset = typedArray.getFloat(4, 0.9f);
        isDebug = typedArray.getBoolean(2, false);
        typedArray.recycle();
    }

    /**
     * Throws IllegalArgumentException on a bad range; it runs once, in the constructor, after the
     * attributes are read.
     */
    private void checkYOffset(float topYOffset, float bottomYOffset) {
        if (topYOffset >= bottomYOffset) {
            throw new IllegalArgumentException("topYOffset must < bottomYOffset");
        }
        if (topYOffset < 0 || topYOffset >= 1.0f || bottomYOffset < 0 || bottomYOffset > 1.0f) {
            throw new IllegalArgumentException("topYOffset and bottomYOffset must between 0 and 1");
        }
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        initDrawingLine();
        mDrawHelper = new DrawHelper();
    }

    private void initDrawingLine() {
        // A fresh map drops any items already scrolling. Queued items are kept.
        mDrawingLineMap = new HashMap<Integer, ArrayList<BaseDanmuItem>>(mMaxLines);
        for (int i = 0; i < mMaxLines; i++) {
            mDrawingLineMap.put(i, new ArrayList<BaseDanmuItem>());
        }
        initDrawingLineY();
    }

    /**
     * For height 1000, offsets 0.1 and 0.9 and 5 lines: lineHeight is 160 and baseOffset is 100,
     * giving Ys of 260, 420, 580, 740 and 900, the lower edge of each band.
     */
    private void initDrawingLineY() {
        if (mDrawingLineY == null || mDrawingLineY.length != mMaxLines) {
            mDrawingLineY = new int[mMaxLines];
        }
        // In the constructor the view has no size yet, so getHeight() is 0 and every Y is 0 until
        // onSizeChanged recomputes them.
        float lineHeight = getHeight() * (mBottomYOffset - mTopYOffset) / mMaxLines;
        log("lineHeight", "" + lineHeight);
        float baseOffset = getHeight() * mTopYOffset;
        log("baseOffset", "" + baseOffset);
        for (int i = 0; i < mMaxLines; i++) {
            mDrawingLineY[i] = (int) (lineHeight * (i + 1) + baseOffset);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initDrawingLineY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        log("onDraw", "------------");

        if (status == STATUS_RUNNING) {
            canvas.drawColor(Color.TRANSPARENT);

            // After clear() the map is empty, so no line is drawn until show() rebuilds it.
            for (int i = 0; i < mDrawingLineMap.size(); i++) {
                ArrayList<BaseDanmuItem> line = mDrawingLineMap.get(i);
                Iterator<BaseDanmuItem> iterator = line.iterator();
                while (iterator.hasNext()) {
                    BaseDanmuItem danmuItem = iterator.next();
                    // Items are removed through the iterator so the list can shrink during the
                    // walk. Drawing an item also moves it left, so each visible item advances once
                    // per frame.
                    if (danmuItem.isOut()) {
                        iterator.remove();
                    } else {
                        mDrawHelper.drawDanmu(canvas, danmuItem);
                    }
                }
            }

            // 绘制下一条item
            if (System.currentTimeMillis() - mLastDanmuTime > mPickItemInterval) {
                mLastDanmuTime = System.currentTimeMillis();
                BaseDanmuItem danmuItem = mWaitingItems.pollFirst();
                if (danmuItem != null) {
                    int indexY = mRandom.nextInt(mMaxLines);
                    if (indexY >= 0) {
                        // The item starts at the canvas's right edge, so it enters from the right
                        // and scrolls left.
                        BaseDanmuItem danmu = setDanmuStartPosition(danmuItem, (float) canvas.getWidth(), (float) mDrawingLineY[indexY]);
                        mDrawHelper.drawDanmu(canvas, danmu);
                        mDrawingLineMap.get(indexY).add(danmu);
                    } else {
                        addItemToHead(danmuItem);
                    }
                }
            }
            // Schedules the next frame, which keeps the animation running. Speed is per frame, not
            // per unit of time.
            postInvalidate();
        } else {
            // Wipes the canvas to fully transparent while paused or stopped. Because nothing is
            // posted here, the draw loop stops.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    private void log(String tag, String log) {
        if (isDebug) {
            Log.d(TAG, tag + " : " + log);
        }
    }

    private void clearItems() {
        clearRunning();
        clearWaiting();
    }

    private void clearRunning() {
        if (mDrawingLineMap != null && !mDrawingLineMap.isEmpty()) {
            mDrawingLineMap.clear();
        }
    }

    private void clearWaiting() {
        if (mWaitingItems != null && !mWaitingItems.isEmpty()) {
            mWaitingItems.clear();
        }
    }

    public void show() {
        // Rebuilding the lines drops items that were on screen before a hide, so resuming starts
        // with empty lines and the remaining queue.
        initDrawingLine();
        status = STATUS_RUNNING;
        postInvalidate();
    }

    public void hide() {
        // Keeps all items but stops drawing them after the next frame.
        status = STATUS_PAUSE;
        postInvalidate();
    }

    public void clear() {
        // Empties both the lines and the queue, so show() is needed before anything appears again.
        status = STATUS_STOP;
        clearItems();
        postInvalidate();
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        // The lines are rebuilt for the new count and current items are discarded, because their
        // line indexes may no longer exist.
        clearRunning();
        initDrawingLine();
    }

    public void setPickItemInterval(int pickItemInterval) {
        // In milliseconds, measured against wall-clock time in onDraw.
        this.mPickItemInterval = pickItemInterval;
    }

    public void addDanmuList(List<BaseDanmuItem> danmuItems) {
        mWaitingItems.addAll(danmuItems);
    }

    public void addItem(BaseDanmuItem danmuItem) {
        synchronized (mWaitingItems) {
            mWaitingItems.add(danmuItem);
        }
    }

    public void addItemToHead(BaseDanmuItem danmuItem) {
        synchronized (mWaitingItems) {
            mWaitingItems.offerFirst(danmuItem);
        }
    }

    public void setBackgroundStuffer(BackgroundStuffer backgroundPainter) {
        mDrawHelper.setBackgroundStuffer(backgroundPainter);
    }

    private BaseDanmuItem setDanmuStartPosition(BaseDanmuItem baseDanmuItem, float x, float y) {
        baseDanmuItem.mCurrX = x;
        baseDanmuItem.mCurrY = y;
        return baseDanmuItem;
    }

}
