package com.obvavo.vivoAdapter.ad.report;

import com.obvavo.core.net.Result;

/**
 * The answer to a vivo conversion report: code 0 on success.
 */
public class VivoReportResult extends Result {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
