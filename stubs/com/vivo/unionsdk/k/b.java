// Stand-in for the vivo game-union SDK's channel reader callback (com.vivo.unionsdk.k.b).
package com.vivo.unionsdk.k;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public interface b extends ChannelInfoCallback {
}
