// Stand-in written for this app: the push service (no server, no network). A push reaches the
// receiver module as a broadcast whose string extras are the message's data; the token intent
// carries a new token.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class FirebaseNotificationsService {
    public static final String ACTION_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public static class FirebaseMessageWrapper {
        private BA ba;
        private String eventName;
        /** The topics subscribed to, in order. */
        public final ArrayList<String> topics = new ArrayList<>();

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        /** Posts eventName_tokenrefresh or eventName_messagearrived; false when the intent carries neither. */
        public boolean HandleIntent(Intent intent) {
            if (ACTION_TOKEN.equals(intent.getAction())) {
                ba.raiseEventFromUI(this, eventName + "_tokenrefresh", intent.getStringExtra("token"));
                return true;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || extras.isEmpty())
                return false;
            RemoteMessageWrapper m = new RemoteMessageWrapper();
            Map data = new Map();
            data.Initialize();
            for (String k : extras.keySet()) {
                if (extras.get(k) instanceof String)
                    data.Put(k, extras.getString(k));
            }
            m.setObject(data);
            ba.raiseEventFromUI(this, eventName + "_messagearrived", m);
            return true;
        }

        public void SubscribeToTopic(String topic) {
            // Only logs and records the topic; the real library subscribes through Firebase Cloud
            // Messaging.
            BA.LogInfo("SubscribeToTopic: " + topic);
            topics.add(topic);
        }
    }

    public static class RemoteMessageWrapper extends AbsObjectWrapper<Map> {
        public Map GetData() {
            return getObject();
        }
    }
}
