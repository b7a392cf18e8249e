// Stand-in for the MagicIndicator library in this project: a line under the selected title that slides with the pages.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * This stub has only the match-edge and wrap-content modes; the library also has an exact-width
 * mode with a settable line width.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mYOffset;
    private final float mLineHeight;
    private List<Integer> mColors;
    private List<PositionData> mPositions;
    private float mLeft;
    private float mRight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - mYOffset;
        canvas.drawRoundRect(mLeft, bottom - mLineHeight, mRight, bottom, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        PositionData cur = mPositions.get(Math.min(position, mPositions.size() - 1));
        PositionData next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        boolean wrap = mMode == MODE_WRAP_CONTENT;
        float curLeft = wrap ? cur.mContentLeft : cur.mLeft;
        float curRight = wrap ? cur.mContentRight : cur.mRight;
        mLeft = curLeft + ((wrap ? next.mContentLeft : next.mLeft) - curLeft) * positionOffset;
        mRight = curRight + ((wrap ? next.mContentRight : next.mRight) - curRight) * positionOffset;
        if (mColors != null && !mColors.isEmpty()) {
            int from = mColors.get(position % mColors.size());
            int to = mColors.get((position + 1) % mColors.size());
            mPaint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, from, to));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    public void setMode(int mode) {
        // Any int is accepted here, and an unknown value acts like match-edge, whereas the library
        // throws IllegalArgumentException for a mode it does not support.
        mMode = mode;
    }

    /** Distance of the line from the bottom, in pixels. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /** One color per page, repeating. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
