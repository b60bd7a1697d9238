package app.api;

import com.mier.common.net.bean.Result;
import com.mier.common.net.utils.ParamsMap;
import com.ui.main.bean.AppStart;
import com.ui.main.bean.RespUpdate;
import com.ui.main.bean.Sign;
import com.ui.user.bean.SendSms;
import com.ui.user.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each ApiService call against the stand-in server on the base URL's port. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private static final String MOBILE = "13800138000";
    private ApiServer server;
    private final ApiService api = ApiService.getInstance();

    @Before
    public void startServer() throws IOException {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ParamsMap params(String key, String value) {
        ParamsMap params = ParamsMapFactory.create();
        params.put(key, value);
        return params;
    }

    @Test
    public void appStartGivesTheLinks() {
        Result<AppStart> result = api.getAppStart(ParamsMapFactory.create()).blockingFirst();
        assertTrue(result.isSuccess());
        assertTrue(result.getData().getUser_agreement_url().endsWith("/page/user_agreement"));
        assertTrue(result.getData().getBbs_across_url().endsWith("/page/bbs"));
    }

    @Test
    public void smsLoginChecksThePrintedCode() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Result<SendSms> sent;
        try {
            sent = api.sendSmsCode(params("mobile", MOBILE)).blockingFirst();
        } finally {
            System.setOut(console);
        }
        assertTrue(sent.isSuccess());
        assertEquals(MOBILE, sent.getData().getMobile());
        Matcher code = Pattern.compile("SMS code for " + MOBILE + ": (\\d{4})").matcher(printed.toString());
        assertTrue(code.find());

        ParamsMap wrong = params("mobile", MOBILE);
        wrong.put("code", "wrong");
        assertEquals(400, api.loginBySms(wrong).blockingFirst().getCode());
        ParamsMap right = params("mobile", MOBILE);
        right.put("code", code.group(1));
        Result<User> login = api.loginBySms(right).blockingFirst();
        assertTrue(login.isSuccess());
        assertEquals(MOBILE, login.getData().getMobile());
    }

    @Test
    public void tokenLoginSignShareAndUserInfo() {
        User user = api.loginByToken(params("token", "token-a")).blockingFirst().getData();
        assertEquals(user.getUser_id(), api.loginByToken(params("token", "token-a")).blockingFirst().getData().getUser_id());
        assertNotEquals(user.getUser_id(), api.loginByToken(params("token", "token-b")).blockingFirst().getData().getUser_id());
        String id = user.getUser_id();

        Result<Sign> sign = api.getSignInfo(params("user_id", id)).blockingFirst();
        assertTrue(sign.isSuccess());
        assertEquals(10, sign.getData().getSignGold());
        assertEquals(400, api.getSignInfo(params("user_id", id)).blockingFirst().getCode());
        assertEquals(15, api.shareSuccess(params("user_id", id)).blockingFirst().getData().getGold());
        assertTrue(api.syncAccount(params("user_id", id)).blockingFirst().isSuccess());
        assertTrue(api.uploadDeviceInfo(params("user_id", id)).blockingFirst().isSuccess());

        User info = api.getUserInfo(params("user_id", id)).blockingFirst().getData();
        assertEquals(15, info.getGold());
        assertEquals(1, info.getIsSign());
        assertEquals(10, info.getSignGold());
        assertEquals(5, info.getShareGold());
        assertEquals(0, info.getFollow_wechat());
        assertEquals(1, info.getPlatform());
        assertEquals(401, api.getUserInfo(params("user_id", "")).blockingFirst().getCode());
    }

    @Test
    public void checkUpdateComparesTheVersion() {
        Result<RespUpdate> older = api.checkUpdate(params("version_code", "1")).blockingFirst();
        assertTrue(older.isSuccess());
        assertEquals(2, older.getData().getUpdate_version());
        assertTrue(older.getData().getUpdate_url().endsWith(".apk"));
        Result<RespUpdate> same = api.checkUpdate(params("version_code", "2")).blockingFirst();
        assertEquals(304, same.getCode());
        assertNull(same.getData());
    }
}
