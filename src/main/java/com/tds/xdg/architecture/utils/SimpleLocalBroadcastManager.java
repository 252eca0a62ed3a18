package com.tds.xdg.architecture.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process broadcasts of an int code. There is one manager for each name, and a code sent on it
 * reaches the receivers registered on it.
 */
public class SimpleLocalBroadcastManager {

    public interface BroadcastReceiver {
        void onReceive(int code);
    }

    private static final Map<String, SimpleLocalBroadcastManager> managers = new HashMap<>();

    private final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<>();

    public static synchronized SimpleLocalBroadcastManager getBroadCastManager(String name) {
        SimpleLocalBroadcastManager manager = managers.get(name);
        if (manager == null) {
            manager = new SimpleLocalBroadcastManager();
            managers.put(name, manager);
        }
        return manager;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public void sendBroadcast(int code) {
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(code);
        }
    }
}
