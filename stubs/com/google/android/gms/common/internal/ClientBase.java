// Stand-in for Play services' BaseGmsClient (remote service, scopes, failure listener).
package com.google.android.gms.common.internal;

import java.util.Collections;
import java.util.Set;

public class ClientBase {
    public static BaseGmsClient.BaseOnConnectionFailedListener zzc(ClientBase client) {
        return null;
    }

    public void getRemoteService(Object accountAccessor, Set scopes) {
    }

    public Set getScopes() {
        return Collections.emptySet();
    }
}
