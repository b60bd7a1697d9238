package app.auth.onekey;

import d.c.a.a_2;
import d.c.a.i.b_2;

/**
 * 一键登录SDK的入口：授权页配置、拉起、关闭
 */
public class ShanYanManager {

    /**
     * One shared instance, and every method goes to the same a_2.e().
     */
    private static final ShanYanManager INSTANCE = new ShanYanManager();

    public static ShanYanManager getInstance() {
        return INSTANCE;
    }

    /**
     * The portrait and landscape configs are always set together in one call.
     */
    public void setDialogs(b_2 portraitConfig, b_2 landscapeConfig) {
        a_2.e().setAuthThemeConfig(portraitConfig, landscapeConfig);
    }

    /**
     * openCallback gets 1000 when the auth page opened; loginCallback gets 1000 with the token JSON,
     * 1011 when the user backs out.
     */
    public void requestAuthPage(boolean finishOnLogin, a_2.Listener openCallback, a_2.Listener loginCallback) {
        // finishOnLogin and both listeners go through unchanged. Each listener may be called more
        // than once, with different codes.
        a_2.e().openLoginAuth(finishOnLogin, openCallback, loginCallback);
    }

    public void dismissLoading() {
        a_2.e().setLoadingVisibility(false);
    }

    public void finishAuthPage() {
        a_2.e().finishAuthActivity();
    }
}
