// Stand-in for Google+ (Plus) API entry points: the service is gone, so there is no current person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People PeopleApi = new People();

    private Plus() {
    }

    public static final class People {
        /**
         * Always null here, while Plus gave the signed-in user's Person on a connected client.
         */
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            return null;
        }
    }
}
