// Stand-in for the vivo game-union SDK's parsed reply (com.vivo.unionsdk.r.h_2): what a DataParser
// makes of a request's answer.
package com.vivo.unionsdk.r;

public abstract class h_2 {
}
