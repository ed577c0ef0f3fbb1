// Stand-in for Firebase Storage (not served): files go to the backend stand-in (POST <lorrenia.backend>/upload?path=...), which stores and serves them.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
  private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();
  final FirebaseApp app;

  private FirebaseStorage(FirebaseApp app) {
    this.app = app;
  }

  public static synchronized FirebaseStorage getInstance() {
    return INSTANCES.computeIfAbsent("[DEFAULT]", n -> new FirebaseStorage(null));
  }

  public static synchronized FirebaseStorage getInstance(FirebaseApp app) {
    return INSTANCES.computeIfAbsent(app.getName(), n -> new FirebaseStorage(app));
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }
}
