/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which can't be had here: the real one
 * registers with Getui's servers. This one gives the install a client id of its own (kept in the app's
 * preferences, as Getui keeps its cid). Pushes reach the app's GTIntentService by startService (see
 * GTIntentService).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the push client: from here on getClientid answers.
     */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        SharedPreferences sp = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        clientId = sp.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", clientId).apply();
        }
    }

    /**
     * Nothing to keep: a push is started on the service class itself.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
    }

    /**
     * Null until initialize, as with the real SDK before it has registered.
     */
    public String getClientid(Context context) {
        return clientId;
    }
}
