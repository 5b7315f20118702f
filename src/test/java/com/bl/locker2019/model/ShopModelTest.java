package com.bl.locker2019.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.app.App;
import com.valtalia.library.http.ServerAPIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ShopModelTest {

    private LoopbackServer server;

    @Before
    public void start() throws Exception {
        server = new LoopbackServer();
        ServerAPIClient.SERVER_URL = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void videoKeepPicksTheEndpointByTheFlag() throws Exception {
        ShopModel.videoKeep(7, 3, true).subscribe(new TestSubscriber<>());
        assertEquals("/video/videoKeep", server.take().path);

        ShopModel.videoKeep(7, 3, false).subscribe(new TestSubscriber<>());
        LoopbackServer.Request request = server.take();
        assertEquals("/video/deleteVideoKeep", request.path);
        JSONObject body = JSON.parseObject(request.body);
        assertEquals(Set.of("uid", "videoId"), body.keySet());
        assertEquals(3, body.getIntValue("videoId"));
    }
}
