// Stand-in for Cloud Firestore (a cloud service, not served): no network;
// a reference to one document by its id.
package com.google.firebase.firestore;

public class DocumentReference {
    private final String mId;

    DocumentReference(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
