// Stand-in for the vivo game-union SDK's reply parser type (the parser that r.d's request takes):
// turns a reply body into its entity.
package com.vivo.unionsdk.r;

public interface DataParser {
    h_2 parse(String body) throws Exception;
}
