/*
 * Application subclass that sets up process-wide services. It installs MultiDex when the base
 * context is attached, which runs before onCreate. onCreate then records this object as the shared
 * instance and starts the Baidu map SDK, JPush and the crash handler, in that order. The static
 * user field and the ROLE constants hold state that lasts as long as the process.
 */
package cn.com.rendavia.auto.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.com.rendavia.auto.CrashHandler;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;

public class App extends Application {
   public Context appContext;

    private static App instance;

    private String TAG = "App";
    
    public static App getInstance() {
        if(instance == null) {
            instance = new App();
        }
        return instance;
    }


    /**
     * MultiDex.install must run here, before onCreate, so classes held in secondary dex files can
     * load during the rest of startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    //0 - 普通用户、1 - 订酒厂、2 - 修理厂、3 - 设备商

    public static final int ROLE_WORKER = 0;
    public static final int ROLE_FACTORY = 1;
    public static final int ROLE_SHOP = 2;
    public static final int ROLE_EQUIPMENT = 3;

    /**
     * Static, so it is null until something assigns it and is lost whenever the process is killed.
     */
    public static UserBean user;

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites the instance, so from here on getInstance returns this system-created object.
        instance = this;
        appContext = this;

        LogUtil.i("=======================App==============onCreate == ");
        SDKInitializer.initialize(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        JPushInterface.getRegistrationID(this);  //获取RegistrationID

        //极光推送
        LogUtil.i("=======================App==============JPushInterface.getRegistrationID(this); == " + JPushInterface.getRegistrationID(this));
        CrashHandler.getInstance().init(getApplicationContext());
    }
}
