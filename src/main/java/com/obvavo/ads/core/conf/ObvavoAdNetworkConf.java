/*
 * Holds the server's ad-space config answer: the reply code and message and, on success, a data
 * block with the game's channel placements and its ad control switches.
 */
package com.obvavo.ads.core.conf;

import java.util.List;

import com.obvavo.core.net.Result;

/**
 * The ad-space config answer: code 0 with data on success.
 */
public class ObvavoAdNetworkConf extends Result {
    private Integer code;
    private String msg;
    private Data data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The placements that the ad factories take as their config, each factory keeping those of
         * its own ad types.
         */
        private List<AdChannelGameDTO> adChannelGame;
        private List<AdControlDTO> adControl;

        public List<AdChannelGameDTO> getAdChannelGame() {
            return adChannelGame;
        }

        public List<AdControlDTO> getAdControl() {
            return adControl;
        }
    }
}
