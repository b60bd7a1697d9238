package com.app.mier.camera;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.tencent.sonic.sdk.SonicEngine;
import com.ui.main.webview.sonic.SonicRuntimeImpl;

import java.lang.reflect.Method;

import d.c.a.a_2;

/**
 * 应用入口：初始化工具库、路由、一键登录与网页引擎
 */
public class CameraApplication extends Application {

    /**
     * The route classes of com.alibaba.android.arouter.routes: the app's own table and the two
     * inside arouter-api.
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Route tables are registered before ARouter.init runs.
        registerRoutes();
        ARouter.init(this);
        // one-key login SDK; without it the login screens fall back to SMS login
        a_2.e().init(this, getPackageName(), null);
        // web engine: the Sonic sessions the web pages load through
        if (!SonicEngine.isGetInstanceAllowed()) {
            // Created only when no engine instance exists yet, so createInstance runs once per
            // process.
            SonicEngine.createInstance(new SonicRuntimeImpl(this));
        }
    }

    /**
     * Does what ARouter's register plugin does in a normal build, so that routes are found
     * without scanning the APK's dex.
     */
    private static void registerRoutes() {
        try {
            // Looked up with getDeclaredMethod and made accessible because it is not ARouter's
            // public API. The null receiver below calls it as a static method.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : ROUTE_CLASSES) {
                register.invoke(null, name);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure stops start-up here rather than letting the app run without
            // routes.
            throw new IllegalStateException("ARouter routes could not be registered", e);
        }
    }
}
