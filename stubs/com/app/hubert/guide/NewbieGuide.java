// Stand-in for the NewbieGuide library (not served): starts a guide on an activity.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Controller;

public class NewbieGuide {

    public static Controller with(Activity activity) {
        return new Controller(activity);
    }
}
