package com.obvavo.core.linkConfTool;

import java.util.Map;

import com.obvavo.core.net.Result;

/**
 * A link config answer: code 0 with data on success.
 */
public class LinkConf extends Result {
    private int code;
    private String msg;
    private Map<String, Object> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
