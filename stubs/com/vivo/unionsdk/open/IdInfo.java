// Stand-in for the vivo game-union SDK's device ids (com.vivo.unionsdk.open.IdInfo).
package com.vivo.unionsdk.open;

public interface IdInfo {
    String getVaid();
}
