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
    public void onMessageReceived(JSONObject customContent, JSONObject pushMessage) {

        // A null or empty customContent payload returns before anything is logged or stored.
        if (customContent == null || customContent.length() == 0)
            return;
        Log.i("Pushe","Custom json Message: " + customContent.toString());


        try {
            String ismessage = "";
            String messageId = "";
            // Each key is saved only when present; an absent key keeps the earlier stored value.
            if (customContent.has("ismessage")) {
                ismessage = customContent.getString("ismessage");
                AppController.getInstance().getPrefManger().setIsmessage(ismessage);

            }
            if (customContent.has("contentId")) {
                messageId = customContent.getString("contentId");
                AppController.getInstance().getPrefManger().setMessageId(messageId);
            }


        } catch (JSONException e) {
            Log.e("TAG", "Exception in parsing json", e);
        }
    }


}
