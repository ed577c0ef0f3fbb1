package com.lordador.host;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * The device's network, as its proxy setting for one host points it: plain-HTTP requests to Google Cloud Storage's
 * host (the public URLs of uploaded objects that the app builds itself, http://storage.googleapis.com/bucket/path) go
 * to the storage stand-in on this machine (lorrenia.backend); every other request goes as before. FreshProcess sets it.
 */
public final class StorageHost extends ProxySelector {

    private static final String HOST = "storage.googleapis.com";
    private final ProxySelector before;

    private StorageHost(ProxySelector before) {
        this.before = before;
    }

    public static synchronized void install() {
        ProxySelector current = ProxySelector.getDefault();
        if (current == null || !current.getClass().getName().equals(StorageHost.class.getName())) {
            ProxySelector.setDefault(new StorageHost(current));
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        String backend = System.getProperty("lorrenia.backend");
        if ("http".equalsIgnoreCase(uri.getScheme()) && HOST.equalsIgnoreCase(uri.getHost()) && backend != null) {
            URI here = URI.create(backend);
            return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(here.getHost(), here.getPort())));
        }
        return before != null ? before.select(uri) : List.of(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
        if (before != null) {
            before.connectFailed(uri, address, e);
        }
    }
}
