package com.bl.locker2019.model;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.app.App;
import com.bl.stubs.backend.Backend;
import com.bl.stubs.backend.Seed;
import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account and device models against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UserModelBackendTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
        ServerAPIClient.SERVER_URL = backend.url();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static JsonResult call(Observable<JsonResult> observable) throws InterruptedException {
        JsonResult[] result = new JsonResult[1];
        observable.subscribe(new Subscriber<JsonResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(JsonResult r) {
                result[0] = r;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    private String issuedCode(String phone) throws InterruptedException {
        assertEquals("2000", call(UserModel.getCode(phone)).getStatus());
        return backend.state.codes.get(phone);
    }

    @Test
    public void registerThenLogInByTheIssuedCodeAndByPassword() throws Exception {
        String phone = "13912345678";
        assertEquals("4002", call(UserModel.userIsExist(phone)).getStatus());
        assertEquals("4001", call(UserModel.register(phone, "pw1", "000000x")).getStatus());
        assertEquals("2000", call(UserModel.register(phone, "pw1", issuedCode(phone))).getStatus());

        JsonResult byCode = call(UserModel.loginByCode(phone, issuedCode(phone)));
        assertEquals("2000", byCode.getStatus());
        int userId = ((JSONObject) byCode.getResult()).getIntValue("userId");
        assertFalse(((JSONObject) byCode.getResult()).getString("token").isEmpty());

        JsonResult byPassword = call(UserModel.loginByPassword(phone, "pw1"));
        assertEquals(userId, ((JSONObject) byPassword.getResult()).getIntValue("userId"));
        assertEquals(phone, ((JSONObject) call(UserModel.getInfo(userId)).getResult()).getString("userId"));
    }

    @Test
    public void takenAccountUnknownAccountAndWrongPasswordAreRefused() throws Exception {
        assertEquals("4004", call(UserModel.userIsExist(Seed.OWNER)).getStatus());
        assertEquals("4004", call(UserModel.register(Seed.OWNER, "x", issuedCode(Seed.OWNER))).getStatus());
        assertEquals("4001", call(UserModel.loginByPassword(Seed.OWNER, "wrong")).getStatus());
        assertEquals("4002", call(UserModel.loginByPassword("13900000000", "x")).getStatus());
        assertEquals("4002", call(UserModel.forget("13900000000", "x", "123456")).getStatus());
    }

    @Test
    public void newUserAddsAFreeDeviceButNotAnotherUsersDevice() throws Exception {
        int uid = backend.state.addUser("13912340000", "pw").id;
        JSONObject free = (JSONObject) call(LockModel.queryDeviceForBarcode("NF0000000101")).getResult();
        JsonResult taken = call(LockModel.queryDeviceForBarcode("BL0000000002"));

        assertEquals("2000", call(LockModel.bindDevice(uid, free.getIntValue("id"), "Shed")).getStatus());
        assertEquals("5001", call(LockModel.bindDevice(uid, ((JSONObject) taken.getResult()).getIntValue("id"), "Gate")).getStatus());
        assertEquals("5016", call(LockModel.queryDeviceForBarcode("DEMO00000001")).getStatus());

        JSONArray mine = (JSONArray) call(UserModel.getDeviceList(uid)).getResult();
        assertEquals(1, mine.size());
        assertEquals("Shed", mine.getJSONObject(0).getString("name"));
        assertEquals(0, mine.getJSONObject(0).getIntValue("isAdmin"));
        assertTrue(JSON.toJSONString(mine).contains("NF0000000101"));
    }
}
