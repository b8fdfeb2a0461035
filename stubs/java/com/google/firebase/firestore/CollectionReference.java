// Stand-in for Cloud Firestore (a cloud service, not served): no network;
// a collection keeps its documents in memory, each under a generated 20-character id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionReference {
    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, Object> mDocuments = new LinkedHashMap<>();

    CollectionReference() {
    }

    public synchronized Task<DocumentReference> add(Object data) {
        StringBuilder id = new StringBuilder();
        while (id.length() < 20 || mDocuments.containsKey(id.toString())) {
            id.append(AUTO_ID_CHARS.charAt(RANDOM.nextInt(AUTO_ID_CHARS.length())));
        }
        mDocuments.put(id.toString(), data);
        return Tasks.forResult(new DocumentReference(id.toString()));
    }
}
