// Stand-in for the PushPole SDK: PushPoleListenerService, a service that would hand over custom push messages (none arrive here).
package com.pushpole.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONObject;

public abstract class PushPoleListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onMessageReceived(JSONObject customContent, JSONObject pushMessage);
}
