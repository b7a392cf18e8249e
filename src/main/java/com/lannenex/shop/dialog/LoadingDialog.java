/*
 * Builds a borderless loading dialog entirely in code. It is a transparent window holding a
 * vertical layout on a background drawable, with a spinner above the text "数据加载中..." (loading
 * data).
 */
package com.lannenex.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannenex.shop.R;

public class LoadingDialog extends Dialog {
    
	public LoadingDialog(Context context) {
		super(context);
	}
    
	/*
	 * 构建加载对话框
	 */
	public static class Builder{
		
		private Context context;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * Returns a configured but dismissed dialog, so callers call show() themselves. Touches
		 * outside do not cancel it.
		 */
		public LoadingDialog creates(){
			final LoadingDialog dialog = new LoadingDialog(context);
			// requestWindowFeature must come before setContentView, which is why the window is
			// configured first.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// Showing creates the window before content is added. The dismiss at the end hides it
			// again.
			dialog.show();
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(getParams());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundResource(R.drawable.load_dialog_bg);
			ProgressBar bar = new ProgressBar(context);
			bar.setPadding(0, 20, 0, 0);
			layout.addView(bar);
			TextView tv = new TextView(context);
			tv.setText("数据加载中...");
			tv.setPadding(20, 20, 20, 20);
			tv.setTextColor(context.getResources().getColor(R.color.white));
			layout.addView(tv);
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			dialog.dismiss();
			
			return dialog;
		}
		
		private LinearLayout.LayoutParams getParams(){
			// The 50 by 50 size is in pixels, not density-independent units.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
			return params;
		}
		
		
		//RotateAnimation
		private void setRotateAnimation(View view){
			AnimationSet set = new AnimationSet(false);
			RotateAnimation animation = new RotateAnimation(0f,358f, RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
			animation.setDuration(1000);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setFillAfter(true);
			animation.setRepeatMode(Animation.RESTART);
			animation.setInterpolator(new LinearInterpolator());//匀速旋转
			set.addAnimation(animation);
			view.startAnimation(set);
		}
	
	}
}
