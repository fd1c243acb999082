package hsp.interchange.helper;

import android.util.Log;

import com.pushpole.sdk.PushPoleListenerService;

import hsp.interchange.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushListener extends PushPoleListenerService {
    public MyPushListener() {
    }

    @Override
    public void onMessageReceived(JSONObject _icon, JSONObject _title) {

        // A null or empty _icon payload returns before anything is logged or stored.
        if (_icon == null || _icon.length() == 0)
            return;
        Log.i("Pushe","Custom json Message: " + _icon.toString());


        try {
            String ismessage = "";
            String messageId = "";
            // Each key is saved only when present; an absent key keeps the earlier stored value.
            if (_icon.has("ismessage")) {
                ismessage = _icon.getString("ismessage");
                AppController.getInstance().getPrefManger().setIsmessage(ismessage);

            }
            if (_icon.has("contentId")) {
                messageId = _icon.getString("contentId");
                AppController.getInstance().getPrefManger().setMessageId(messageId);
            }


        } catch (JSONException e) {
            Log.e("TAG", "Exception in parsing json", e);
        }
    }


}
