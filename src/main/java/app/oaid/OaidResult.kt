package app.oaid

/**
 * The outcome of reading the OAID: code 0 read, -1 not supported, 3 the read threw, 4 no valid id.
 */
class OaidResult(val code: Int, val oaid: String?)
