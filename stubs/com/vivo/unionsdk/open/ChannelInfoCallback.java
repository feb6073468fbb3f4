// Stand-in for the vivo game-union SDK's channel-info callback (com.vivo.unionsdk.open.ChannelInfoCallback):
// gets the channel read, empty when there is none.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
