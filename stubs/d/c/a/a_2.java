// Stand-in for the one-key login SDK (a sign-in service, not served): it answers that one-key login
// is unavailable, so the app falls back to SMS login; only a test's own call (setTestToken) makes it
// hand a token.
package d.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.c.a.i.b_2;

public class a_2 {

    /** Code of a successful step; any other code is a failure. */
    public static final int SUCCESS = 1000;
    public static final int UNAVAILABLE = 1023;

    /** Receives a step's code and its JSON text. */
    public interface Listener {
        void onResult(int code, String result);
    }

    private static final a_2 INSTANCE = new a_2();
    private static String testToken;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private b_2 portraitConfig;
    private b_2 landscapeConfig;
    private boolean privacyChecked;

    public static a_2 e() {
        return INSTANCE;
    }

    /** For tests: the token the next auth page hands out; null makes one-key login unavailable again. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public void init(Context context, String appId, Listener listener) {
        if (listener != null) {
            handler.post(() -> listener.onResult(UNAVAILABLE, "{\"innerDesc\":\"one-key login unavailable\"}"));
        }
    }

    /** The privacy box of the auth page. */
    public void a(boolean checked) {
        privacyChecked = checked;
    }

    public void setAuthThemeConfig(b_2 portrait, b_2 landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void openLoginAuth(boolean finishOnLogin, Listener openListener, Listener loginListener) {
        String token = testToken;
        handler.post(() -> {
            if (token == null) {
                openListener.onResult(UNAVAILABLE, "{\"innerDesc\":\"one-key login unavailable\"}");
            } else {
                openListener.onResult(SUCCESS, "{}");
                loginListener.onResult(SUCCESS, "{\"token\":\"" + token + "\"}");
            }
        });
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }
}
