// Stand-in for the vivo game-union SDK's request callback (com.vivo.unionsdk.r.b).
package com.vivo.unionsdk.r;

public interface b {
    void onDataLoadSucceeded(h_2 entity);

    void onDataLoadFailed(a_2 error);
}
