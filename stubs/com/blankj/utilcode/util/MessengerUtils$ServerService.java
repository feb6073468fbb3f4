// Stand-in for AndroidUtilCode's MessengerUtils server (MessengerUtils$ServerService, as
// app/menu/MenuHandler names it): keeps the client messengers by id (a) and sends a message on to
// each of them (a(Message)).
package com.blankj.utilcode.util;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class MessengerUtils$ServerService {
    public final ConcurrentHashMap<Integer, Messenger> a = new ConcurrentHashMap<>();

    public void a(Message msg) {
        for (Messenger client : a.values()) {
            try {
                client.send(Message.obtain(msg));
            } catch (RemoteException e) {
                Log.w("MessengerUtils", "client gone", e);
            }
        }
    }
}
