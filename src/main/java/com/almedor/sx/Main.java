/*
 * Sets up a full-screen activity whose only content is one GameStart view and keeps the screen on.
 * It records the display size used by touch scaling and the final blit, and passes string resource
 * ids to the JM and VManager singletons. Pause and resume are forwarded to MobclickAgent.
 */
package com.almedor.sx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.taobivg.jin3.VManager;
import com.taoyehz.tui1.JM;
import com.umeng.analytics.MobclickAgent;

public class Main extends Activity {
    public GameStart canv; //游戏画布
    public static int actWidth = 0;
    public static int actHeight = 0;

    public static Main instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference to the running activity, replaced by each onCreate.
        instance = this;

        // This must run before setContentView, since a window feature has to be requested before
        // content is added. It also sets actWidth and actHeight, which are divisors in every touch
        // scaling.
        setFullScreen();
        Log.d("create", "oncreate");
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //对齐父窗口底部
        RelativeLayout relativelayout = new RelativeLayout(this); //父窗口

        if (canv == null) { //游戏加载,设置所属activity
            // The activity is passed twice: as the Context for resources and sound, and as the
            // Main handed to GameEngine's load and save calls.
            canv = new GameStart(this, this);
        }
        relativelayout.addView(canv);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        setContentView(relativelayout); //main的载体：相对父窗口

        JM.getInstance(this).setId(this, getString(R.string.hz));
        JM.getInstance(this).getMessage(this, true);
        VManager.getInstance(this).setVId(this, getString(R.string.V_ID));
        VManager.getInstance(this).getMessage(this, true);
    }




    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏。
        Display dis = getWindowManager().getDefaultDisplay();
        actWidth = dis.getWidth();
        actHeight = dis.getHeight();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //友盟统计
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
