// Stand-in for the vivo ad SDK loader's plugin info entity (com.vivo.adloadsdk.manager.entity.f_2).
// f(json) reads a plugin update answer: {"sv": version code, "svN": version name, "apiVersion",
// "strategyId", "url": where the plugin file is, "md5": its digest, "fileName": the name it is
// saved under}.
package com.vivo.adloadsdk.manager.entity;

import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class f_2 {
    /** version code */
    public int a;
    /** version name */
    public String b_3;
    /** plugin API version */
    public int c;
    /** file name the plugin is saved under */
    public String d;
    /** strategy id */
    public String g;
    /** MD5 of the plugin file, hex */
    public String j;
    /** download URL */
    public String l;

    /**
     * Reads the fields from a JSON answer; a malformed answer is logged and leaves them as they were.
     */
    public void f(String json) {
        try {
            JSONObject o = new JSONObject(json);
            a = o.optInt("sv", a);
            b_3 = o.optString("svN", b_3);
            c = o.optInt("apiVersion", c);
            d = o.optString("fileName", d);
            g = o.optString("strategyId", g);
            j = o.optString("md5", j);
            l = o.optString("url", l);
        } catch (JSONException e) {
            VADLog.print("PluginInfo", e);
        }
    }

    /**
     * The version code.
     */
    public long g() {
        return a;
    }
}
