package app.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call on the io threads and delivers it on the main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> getTransformer() {
        // Work runs on the io threads and results come back on the main thread, so handleData may
        // touch views. Apply this with compose before subscribe.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
