/*
 * Keeps one shared instance that, once init() registers a connectivity receiver on the
 * application, watches for the device going from no connection to a connection. On that change,
 * post() walks a copy of the registered observers and uses reflection to find their public methods
 * carrying @NetworkListener. It invokes each one with the network type name; an exception from one
 * call is printed and the remaining calls still run.
 */
package com.norretia.soochowcode.widget.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norretia.soochowcode.widget.network.annotation.NetworkListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls the @NetworkListener methods of the registered observers, on the main thread, when the
 * device gets a connection back.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private final List<Object> observers = new ArrayList<>();
    /**
     * This starts true, so a broadcast while already connected posts nothing; only a real
     * reconnect does.
     */
    private boolean connected = true;

    public static NetworkManager getDefault() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void init(Application application) {
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                boolean nowConnected = info != null && info.isConnected();
                if (nowConnected && !connected) {
                    post(info.getTypeName());
                }
                connected = nowConnected;
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Duplicates are judged by equals, so one observer is called once per change.
     */
    public void registerObserver(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Object observer) {
        observers.remove(observer);
    }

    private void post(String type) {
        // Iterating a copy lets an observer register or unregister from inside its callback.
        for (Object observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                if (method.isAnnotationPresent(NetworkListener.class)) {
                    try {
                        method.invoke(observer, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
