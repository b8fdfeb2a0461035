// Stand-in for Cloud Firestore (a cloud service, not served): no network;
// the collections are kept in memory on this device.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, CollectionReference> mCollections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public synchronized CollectionReference collection(String collectionPath) {
        CollectionReference collection = mCollections.get(collectionPath);
        if (collection == null) {
            collection = new CollectionReference();
            mCollections.put(collectionPath, collection);
        }
        return collection;
    }
}
