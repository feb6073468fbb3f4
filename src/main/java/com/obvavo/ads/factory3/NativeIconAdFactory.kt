package com.obvavo.ads.factory3

/**
 * The native icon factory as the factory providers make it (AdFactoryProvider 17): an AdFactory
 * of its own.
 */
class NativeIconAdFactory : AdFactory()
