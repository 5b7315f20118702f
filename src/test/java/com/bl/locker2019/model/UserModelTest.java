package com.bl.locker2019.model;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.UserBean;
import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UserModelTest {

    private LoopbackServer server;
    private final List<JsonResult> results = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new LoopbackServer();
        ServerAPIClient.SERVER_URL = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Subscriber<JsonResult> subscriber() {
        return new Subscriber<JsonResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(JsonResult result) {
                results.add(result);
                threads.add(Thread.currentThread());
            }
        };
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginByPasswordPostsAccountAndPasswordAndAnswersOnTheMainThread() throws Exception {
        server.reply = "{\"status\":\"2000\",\"message\":\"ok\",\"result\":{\"token\":\"t1\",\"userId\":7}}";

        UserModel.loginByPassword("13800000000", "secret").subscribe(subscriber());
        // The request runs off the main thread; its answer waits for the main looper.
        assertTrue(results.isEmpty());

        LoopbackServer.Request request = server.take();
        assertEquals("POST", request.method);
        assertEquals("/user/loginByPassword", request.path);
        JSONObject body = JSON.parseObject(request.body);
        assertEquals(Set.of("account", "password"), body.keySet());
        assertEquals("13800000000", body.getString("account"));
        assertEquals("secret", body.getString("password"));

        awaitResult();
        assertEquals("2000", results.get(0).getStatus());
        assertEquals(7, ((JSONObject) results.get(0).getResult()).getIntValue("userId"));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void requestAuthSendsTheStoredUserAsUid() throws Exception {
        App.getInstance().setUserBean(new UserBean(7, "13800000000", "nick", null, null, null));

        UserModel.requestAuth(12).subscribe(subscriber());

        LoopbackServer.Request request = server.take();
        assertEquals("/lock/requestAuth", request.path);
        JSONObject body = JSON.parseObject(request.body);
        assertEquals(Set.of("uid", "lockId"), body.keySet());
        assertEquals(7, body.getIntValue("uid"));
        assertEquals(12, body.getIntValue("lockId"));
    }
}
