// Stand-in for the Sonic web-page accelerator (not served): one engine per process that opens a
// session for each page; the stand-in keeps no cache, so a session just loads its url.
package com.tencent.sonic.sdk;

import android.util.Log;

public class SonicEngine {

    private static SonicEngine instance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /**
     * Gives null before createInstance in this stub, unlike Sonic, which throws.
     */
    public static synchronized SonicEngine getInstance() {
        return instance;
    }

    /**
     * Null when the runtime does not take the url as a Sonic page.
     */
    public SonicSession createSession(String url) {
        if (!runtime.isSonicUrl(url)) {
            return null;
        }
        runtime.log("SonicSdk", Log.INFO, "session for " + url);
        return new SonicSession(url);
    }
}
