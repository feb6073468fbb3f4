package com.obvavo.ads.factory3

/**
 * The common factory as the factory providers make it (AdFactoryProvider 6): an AdFactory of its own.
 */
class CommonAdFactory : AdFactory()
