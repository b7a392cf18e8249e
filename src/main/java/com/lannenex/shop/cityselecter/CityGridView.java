/*
 * A GridView that measures itself tall enough for all its rows by replacing the parent's height
 * limit on every measure pass.
 */
package com.lannenex.shop.cityselecter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CityGridView extends GridView{

	public CityGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CityGridView(Context context) {
		super(context);
	}
	public CityGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Integer.MIN_VALUE is the AT_MOST mode bit. MAX_VALUE>>2 stays inside the 30 bits a
	 * MeasureSpec keeps for size, so it never spills into the mode bits.
	 */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让GridView按内容全部展开，不在外层列表中滚动
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, Integer.MIN_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
