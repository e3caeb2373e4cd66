/*
 * Makes an OkHttp Cookie storable through Java serialization, which Cookie itself does not
 * support. writeObject writes the cookie's nine attributes in a fixed order, and readObject reads
 * them back in that same order to build a fresh Cookie. Both fields are transient, so only these
 * custom methods carry data. getCookies returns the rebuilt cookie after deserialization and the
 * wrapped one otherwise.
 */
package com.common.base.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Serializable cookie
 */
public class SerializableOkHttpCookies implements Serializable {
    private transient final Cookie cookies;
    private transient Cookie clientCookies;

    /**
     * Only the wrapped cookie is set here; clientCookies stays null until readObject runs.
     */
    SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Any change to the order in writeObject must be mirrored here, or values are read into the
     * wrong variables.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        String name = (String) stream.readObject();
        String value = (String) stream.readObject();
        long expiresAt = stream.readLong();
        String domain = (String) stream.readObject();
        String path = (String) stream.readObject();
        boolean secure = stream.readBoolean();
        boolean httpOnly = stream.readBoolean();
        boolean hostOnly = stream.readBoolean();
        // the remaining flag written by writeObject is persistent
        boolean persistent = stream.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value);
        // expiresAt is applied only to persistent cookies; otherwise the rebuilt cookie stays a
        // session cookie.
        if (persistent) builder = builder.expiresAt(expiresAt);

        // Host-only cookies are restored with hostOnlyDomain so they keep matching only the exact
        // host. The others get domain, which also matches subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);

        builder = builder.path(path);

        if (secure) builder = builder.secure();

        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(cookies.name());
        stream.writeObject(cookies.value());
        stream.writeLong(cookies.expiresAt());
        stream.writeObject(cookies.domain());
        stream.writeObject(cookies.path());
        stream.writeBoolean(cookies.secure());
        stream.writeBoolean(cookies.httpOnly());
        stream.writeBoolean(cookies.hostOnly());
        stream.writeBoolean(cookies.persistent());
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

}
