// Stand-in for AndroidUtilCode's MessengerUtils subscriber table (c, as app/menu/MenuHandler
// names it): the callbacks (MessengerUtils$MessageCallback) subscribed in this process, by key.
package com.blankj.utilcode.util;

import java.util.concurrent.ConcurrentHashMap;

public final class c {
    public static final ConcurrentHashMap<String, Object> a = new ConcurrentHashMap<>();

    private c() {
    }
}
