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
    /**
     * Both fields are transient, so writeObject and readObject alone define the stream format.
     */
    private transient final Cookie cookies;
    private transient Cookie clientCookies;

    SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Reads must follow writeObject's order exactly: name, value, expiresAt, domain, path, then
     * four booleans. The first three booleans are taken as secure, httpOnly and hostOnly.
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
        // skip the remaining flag written by writeObject
        stream.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .g(name)
                .j(value)
                .expiresAt(expiresAt);

        // The hostOnly flag decides which builder call receives the domain.
        builder = hostOnly ? builder.e(domain) : builder.b(domain);

        builder = builder.h(path);

        if (secure) builder = builder.i();

        builder = httpOnly ? builder.f() : builder;
        clientCookies = builder.build();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(cookies.h());
        stream.writeObject(cookies.t());
        stream.writeLong(cookies.expiresAt());
        stream.writeObject(cookies.b());
        stream.writeObject(cookies.o());
        stream.writeBoolean(cookies.r());
        stream.writeBoolean(cookies.f());
        stream.writeBoolean(cookies.e());
        stream.writeBoolean(cookies.q());
    }

    /**
     * After deserialization the final cookies field is null, so the rebuilt clientCookies is
     * returned instead.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

}
