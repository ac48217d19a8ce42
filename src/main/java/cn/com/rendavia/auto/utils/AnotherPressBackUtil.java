/*
 * Implements press-back-twice-to-exit for an activity. The first press shows a toast and stores
 * the time in a static field, and a second press within the wait window finishes the activity.
 * Both methods share that timestamp.
 */
package cn.com.rendavia.auto.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

public class AnotherPressBackUtil {
    //两遍点击退出
    private static long waitTime = 2000;
    private static long touchTime = 0;



    public static void onKeyDown(Activity mContext, int keyCode, KeyEvent event){
        // Only the down action of the back key counts, so the matching up event is never taken as
        // a second press.
        if(event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode){
            long currentTime = System.currentTimeMillis();
            if((currentTime-touchTime)>=waitTime) {
                Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            }else{
                mContext.finish();
            }
        }
    }
    public static void onBackPressed(Activity mContext){
        long currentTime = System.currentTimeMillis();
        if((currentTime-touchTime)>=waitTime) {
            Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
            touchTime = currentTime;
        }else{
            mContext.finish();
        }
    }






}
