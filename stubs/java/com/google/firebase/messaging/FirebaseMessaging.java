// Stand-in for Firebase Cloud Messaging (a push service that is not rebuilt here): it only keeps
// the topics the app subscribes to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<String>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts any topic; Firebase rejects malformed topic names.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
