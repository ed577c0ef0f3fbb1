// Stand-in for Firebase Auth (not served): a provider signed in through its web flow.
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {}
