/*
 * Bare Android service that returns null from onBind, so clients cannot bind to it; it carries no
 * other logic.
 */
package com.bl.locker2019.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTPushService extends Service {
    public GTPushService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
