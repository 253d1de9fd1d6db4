/*
 * Pages through a whole text file held in memory as one string, where a page is only a start
 * offset and its lines are recomputed from the paint's text measurement each time. pageLines lays
 * text out forward from a start, pageEnd and prevPageStart find the neighbouring page starts, and
 * drawPage renders lines onto any canvas. A turn draws the current and target pages into two
 * reused bitmaps. onDraw slides them by mOffset while the state is not READY, and animateTurn
 * finishes or cancels the turn and commits mOtherStart.
 */
package com.daltaria.reader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the book text at a time. The GBK text file is read whole; positions are character
 * offsets into it. A touch on the right third turns forward, on the left third back (the page
 * follows a drag and slides away on release); a touch in the middle is a click.
 */
public class BookLayout extends View {
    static final int MARGIN = 30;
    int mWidth, mHeight;
    String mText = "";
    /**
     * Character offset in mText of the first character on screen.
     */
    int mCurStart;
    /**
     * Start of the page being turned to; it is only meaningful from the touch that starts a turn
     * until its animation ends.
     */
    int mOtherStart;
    int mLineHeight;
    int mLineCount;
    int mBgColor;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap mCurPageBitmap, mOtherPageBitmap;
    BookState mState = BookState.READY;
    Corner mCorner = Corner.None;
    float mDownX;
    /**
     * Pixels the moving page has slid, kept within 0..mWidth.
     */
    float mOffset;

    public BookLayout(Context context, int w, int h, String txt, int pos, int size, String bg) {
	super(context);
	mWidth = w;
	mHeight = h;
	mCurStart = pos;
	mBgColor = Color.parseColor(bg);
	mPaint.setColor(Color.BLACK);
	setFontSize(size);
	try {
	    RandomAccessFile file = new RandomAccessFile(txt, "r");
	    byte[] data = new byte[(int) file.length()];
	    file.readFully(data);
	    file.close();
	    // Carriage returns are dropped so that "\n" alone marks paragraph ends for the layout
	    // code, and a read failure leaves mText empty.
	    mText = new String(data, "GBK").replace("\r", "");
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    public void setFontSize(int size) {
	mPaint.setTextSize(size);
	mLineHeight = size + size / 2;
	// For example, height 800 and size 20 give a line height of 30 and (800 - 60) / 30 = 24 lines.
	mLineCount = (mHeight - 2 * MARGIN) / mLineHeight;
	invalidate();
    }

    public void setcolor(boolean iscolor) {
	mBgColor = Color.parseColor(iscolor ? "#FFFFFF" : "#C7EDCC");
	invalidate();
    }

    public int getbkBufLen() {
	return mText.length();
    }

    public int getbkCurPostion() {
	return mCurStart;
    }

    public void recyclallbitmp() {
	if (mCurPageBitmap != null) {
	    mCurPageBitmap.recycle();
	    // Both bitmaps are created together in onTouchEvent, so checking one covers the pair, and
	    // the next turn recreates them.
	    mOtherPageBitmap.recycle();
	    mCurPageBitmap = null;
	    mOtherPageBitmap = null;
	}
    }

    /**
     * Lines of the page that starts at start, each {begin, end} in mText; a paragraph ends at "\n"
     * and is broken where the next character would pass the right margin.
     */
    List<int[]> pageLines(int start) {
	List<int[]> lines = new ArrayList<int[]>();
	int i = start;
	// Each pass makes one screen line: the text up to the next "\n" (or the end of the text) is
	// cut where breakText says the usable width runs out.
	while (lines.size() < mLineCount && i < mText.length()) {
	    int end = mText.indexOf('\n', i);
	    if (end < 0) {
		end = mText.length();
	    }
	    int n = mPaint.breakText(mText, i, end, true, mWidth - 2 * MARGIN, null);
	    lines.add(new int[]{i, i + n});
	    i += n;
	    // When the line reaches the paragraph end, the "\n" is skipped so the next line starts the
	    // next paragraph; an empty paragraph gives n = 0 and i == end, so it becomes one blank
	    // line.
	    if (i == end) {
		i++;
	    }
	}
	return lines;
    }

    int pageEnd(int start) {
	List<int[]> lines = pageLines(start);
	if (lines.isEmpty()) {
	    return start;
	}
	// A line that ends its paragraph is followed by the "\n", which no page starts with.
	int end = lines.get(lines.size() - 1)[1];
	return end < mText.length() && mText.charAt(end) == '\n' ? end + 1 : end;
    }

    /** Start of the page before start: whole paragraphs are laid out backwards until a page is full. */
    int prevPageStart(int start) {
	List<Integer> begins = new ArrayList<Integer>();
	int end = start;
	while (begins.size() < mLineCount && end > 0) {
	    // A "\n" just before end closes the paragraph above, so it is left out; paraStart is one
	    // past the previous "\n", or 0 when there is none.
	    int paraEnd = mText.charAt(end - 1) == '\n' ? end - 1 : end;
	    int paraStart = mText.lastIndexOf('\n', paraEnd - 1) + 1;
	    List<Integer> para = new ArrayList<Integer>();
	    int i = paraStart;
	    // The do-while always records at least one begin, so an empty paragraph counts as a line,
	    // just as pageLines draws it.
	    do {
		para.add(i);
		i += mPaint.breakText(mText, i, paraEnd, true, mWidth - 2 * MARGIN, null);
	    } while (i < paraEnd);
	    // Paragraphs are prepended so begins stays in text order, and the last paragraph taken may
	    // overshoot the page.
	    begins.addAll(0, para);
	    end = paraStart;
	}
	// Keeping only the last mLineCount begins drops the overflow from the earliest paragraph, so
	// the previous page ends exactly where the current one starts.
	return begins.isEmpty() ? 0 : begins.get(Math.max(0, begins.size() - mLineCount));
    }

    void drawPage(Canvas canvas, int start) {
	canvas.drawColor(mBgColor);
	// The first baseline sits one text size below the top margin.
	float y = MARGIN + mPaint.getTextSize();
	for (int[] line : pageLines(start)) {
	    canvas.drawText(mText, line[0], line[1], MARGIN, y, mPaint);
	    y += mLineHeight;
	}
    }

    boolean isForward() {
	return mCorner == Corner.RightTop || mCorner == Corner.RightBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
	if (mState == BookState.READY) {
	    drawPage(canvas, mCurStart);
	} else if (isForward()) {
	    // The current page slides off to the left and uncovers the next one.
	    canvas.drawBitmap(mOtherPageBitmap, 0, 0, null);
	    canvas.drawBitmap(mCurPageBitmap, -mOffset, 0, null);
	} else {
	    // The previous page slides in from the left over the current one.
	    canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
	    canvas.drawBitmap(mOtherPageBitmap, mOffset - mWidth, 0, null);
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	float x = event.getX();
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    if (mState != BookState.READY) {
		return true;
	    }
	    mDownX = x;
	    mOffset = 0;
	    // Top or bottom half is recorded in the corner, but only left versus right decides the
	    // direction.
	    boolean top = event.getY() < mHeight / 2;
	    if (x < mWidth / 3) {
		mCorner = top ? Corner.LeftTop : Corner.LeftBottom;
	    } else if (x > mWidth * 2 / 3) {
		mCorner = top ? Corner.RightTop : Corner.RightBottom;
	    } else {
		mCorner = Corner.None;
		// A middle touch leaves the state READY with Corner.None, so the matching ACTION_UP
		// becomes performClick.
		return true;
	    }
	    mOtherStart = isForward() ? pageEnd(mCurStart) : prevPageStart(mCurStart);
	    // No page that way: the touch does nothing.
	    if (isForward() ? mOtherStart >= mText.length() : mCurStart == 0) {
		return true;
	    }
	    // Bitmaps take the constructor's width and height and are reused for every turn until
	    // recyclallbitmp.
	    if (mCurPageBitmap == null) {
		mCurPageBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mOtherPageBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
	    }
	    drawPage(new Canvas(mCurPageBitmap), mCurStart);
	    drawPage(new Canvas(mOtherPageBitmap), mOtherStart);
	    mState = BookState.TRACKING;
	    return true;
	case MotionEvent.ACTION_MOVE:
	    if (mState == BookState.TRACKING) {
		// The offset is the drag distance in the turn's direction, clamped to 0..mWidth, so
		// dragging the other way holds it at 0.
		mOffset = Math.max(0, Math.min(mWidth, isForward() ? mDownX - x : x - mDownX));
		invalidate();
	    }
	    return true;
	case MotionEvent.ACTION_UP:
	    if (mState == BookState.TRACKING) {
		// A drag back past where it started cancels the turn; a plain tap turns.
		animateTurn(isForward() ? x <= mDownX : x >= mDownX);
	    } else if (mState == BookState.READY && mCorner == Corner.None) {
		performClick();
	    }
	    return true;
	case MotionEvent.ACTION_CANCEL:
	    if (mState == BookState.TRACKING) {
		animateTurn(false);
	    }
	    return true;
	default:
	    return true;
	}
    }

    void animateTurn(final boolean turn) {
	// Runs the offset from where the finger left it to the full width (turn) or back to 0 (cancel)
	// over 300 ms.
	ValueAnimator animator = ValueAnimator.ofFloat(mOffset, turn ? mWidth : 0);
	animator.setDuration(300);
	animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	    @Override
	    public void onAnimationUpdate(ValueAnimator animation) {
		mOffset = (Float) animation.getAnimatedValue();
		invalidate();
	    }
	});
	animator.addListener(new AnimatorListenerAdapter() {
	    @Override
	    public void onAnimationEnd(Animator animation) {
		// mCurStart changes only after the animation, so onDraw keeps showing the bitmaps until
		// then.
		if (turn) {
		    mCurStart = mOtherStart;
		}
		mState = BookState.READY;
		invalidate();
	    }
	});
	// ANIMATING makes ACTION_DOWN ignore new touches until the end listener sets READY.
	mState = BookState.ANIMATING;
	animator.start();
    }
}
