/*
 * Collects request options through chained setters, starting from of(activity). request() checks
 * requestCode and, when it is above zero, asks PermissionHelper for storage and camera permission
 * with a callback that does nothing on grant.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class PermissionBuilder {
    private int requestCode;
    private int retryCount;
    private boolean cancelable;
    /**
     * Held weakly so the builder does not keep the activity from being garbage collected.
     */
    private WeakReference<FragmentActivity> activityRef;

    private PermissionBuilder(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static PermissionBuilder of(FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }

    public PermissionBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public PermissionBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void request() {
        if (requestCode > 0) {
            PermissionHelper.requestStorageAndCamera(() -> {
            });
        }
    }

}
