package app.net;

import com.mier.common.net.bean.Result;

import app.net.exception.ServerErrorException;
import app.net.exception.SessionInvalidException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each reply to handleData, where the screen reads its code and message; an invalid
 * session, a server error (5xx) and a failed call go to handleError instead.
 */
public abstract class BaseObserver<T extends Result<?>> implements Observer<T> {
    /**
     * Checked before anything else; every other code below 500 goes to handleData.
     */
    public static final int SESSION_INVALID = 401;

    public abstract void handleData(T data);

    public abstract void handleError(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T result) {
        // 401 goes to handleError first, then any code from 500 up. Other 4xx codes reach
        // handleData, where the screen checks the code itself.
        if (result.getCode() == SESSION_INVALID) {
            handleError(new SessionInvalidException(result.getCode(), result.getMessage()));
        } else if (result.getCode() >= 500) {
            handleError(new ServerErrorException(result.getCode(), result.getMessage()));
        } else {
            handleData(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport and decoding failures end up in the same handleError as an invalid session or
        // a server error.
        handleError(e);
    }

    @Override
    public void onComplete() {
    }
}
