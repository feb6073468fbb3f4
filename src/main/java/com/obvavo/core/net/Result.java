package com.obvavo.core.net;

/**
 * The base of a server answer; tag is the request's tag.
 */
public class Result {
    private transient Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
