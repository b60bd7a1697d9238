// Stand-in for the Sonic web-page accelerator (not served): the web view side of a session.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {

    SonicSession session;

    /**
     * The web view is set up: the bound session loads its page now.
     */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                                      String historyUrl, HashMap<String, String> headers);
}
