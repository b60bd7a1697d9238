package app.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mier.common.net.bean.Result;

import org.junit.Test;

import java.io.IOException;

import app.net.exception.ServerErrorException;
import app.net.exception.SessionInvalidException;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BaseObserverTest {

    /** Records which handler got what. */
    static class Recorder extends BaseObserver<Result<String>> {
        Result<String> data;
        Throwable error;

        @Override
        public void handleData(Result<String> data) {
            this.data = data;
        }

        @Override
        public void handleError(Throwable e) {
            error = e;
        }
    }

    private static Recorder send(String json) {
        Result<String> result = new Gson().fromJson(json, new TypeToken<Result<String>>() {
        }.getType());
        Recorder recorder = new Recorder();
        Observable.just(result).subscribe(recorder);
        return recorder;
    }

    @Test
    public void successGoesToHandleData() {
        Recorder recorder = send("{\"code\":200,\"message\":\"ok\",\"data\":\"42\"}");
        assertTrue(recorder.data.isSuccess());
        assertEquals("42", recorder.data.getData());
        assertNull(recorder.error);
    }

    @Test
    public void failureCodeGoesToHandleDataWithItsMessage() {
        Recorder recorder = send("{\"code\":400,\"message\":\"already signed\"}");
        assertEquals(400, recorder.data.getCode());
        assertEquals("already signed", recorder.data.getMessage());
        assertNull(recorder.error);
    }

    @Test
    public void sessionInvalidAndServerErrorGoToHandleError() {
        Recorder recorder = send("{\"code\":401,\"message\":\"login\"}");
        assertTrue(recorder.error instanceof SessionInvalidException);
        assertNull(recorder.data);
        recorder = send("{\"code\":503,\"message\":\"down\"}");
        assertTrue(recorder.error instanceof ServerErrorException);
        assertNull(recorder.data);
    }

    @Test
    public void transportErrorGoesToHandleError() {
        Recorder recorder = new Recorder();
        IOException failure = new IOException("refused");
        Observable.<Result<String>>error(failure).subscribe(recorder);
        assertEquals(failure, recorder.error);
        assertNull(recorder.data);
    }
}
