// Stand-in for the Sonic web-page accelerator (not served): a page load; once its client is ready
// the page is loaded through the client.
package com.tencent.sonic.sdk;

public class SonicSession {

    private final String url;
    private SonicSessionClient client;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null) {
            return false;
        }
        this.client = client;
        client.session = this;
        return true;
    }

    void onClientReady() {
        if (client != null) {
            client.loadUrl(url, null);
        }
    }

    public void destroy() {
        if (client != null) {
            client.session = null;
            client = null;
        }
    }
}
