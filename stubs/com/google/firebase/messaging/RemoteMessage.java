/*
 * Stand-in for Firebase Cloud Messaging's message (see README). Made from an intent's extras: the
 * "from" extra is the sender, a "body" extra is the notification's body, and the other string
 * extras are the data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<String, String>();
    private final String from;
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    data.put(key, extras.getString(key));
                }
            }
        }
        from = data.remove("from");
        String body = data.remove("body");
        notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
