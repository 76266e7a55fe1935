// Stand-in for the push instance id result: the token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
