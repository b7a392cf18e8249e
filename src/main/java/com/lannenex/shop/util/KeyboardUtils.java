/*
 * Static helpers that show, hide or toggle the soft keyboard through the InputMethodManager system
 * service, reached either from a view's context or from an activity.
 */
package com.lannenex.shop.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

 /**
  * Focuses the view first, because showSoftInput opens the keyboard for the view that takes input;
  * nothing happens if the service is unavailable.
  */
 public static  void  showKeyboard(View view){
     InputMethodManager inputMethodManager= (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager!=null){
         view.requestFocus();
         inputMethodManager.showSoftInput(view,0);
      }
 }

    /**
     * Closes the keyboard for the window that the given view is attached to.
     */
    public static  void  hideKeyboard(View view){
        InputMethodManager inputMethodManager= (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager!=null){
          inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * Uses the decor view's token, so a keyboard open anywhere in the activity's window is closed.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.getWindow()
                .getDecorView().getWindowToken(), 0);
    }

     /**
     * 切换键盘显示与否状态
     */

    public static void toggleSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // With flags of 0 the view only supplies the context, and the toggle is not tied to it.
        if (inputMethodManager != null)
            inputMethodManager.toggleSoftInput(0, 0);
    }
}
