// Stand-in for the vivo game-union SDK's device-id callback (com.vivo.unionsdk.open.AppIdsUpdater).
package com.vivo.unionsdk.open;

public interface AppIdsUpdater {
    void OnIdsAvalid(IdInfo ids);
}
