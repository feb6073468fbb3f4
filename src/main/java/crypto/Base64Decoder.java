package crypto;

/*
Base64 decoding utilities.
 */
public abstract class Base64Decoder {
	// Base64 decoding table: -1 for every char outside the Base64 alphabet
	public static final byte decodeTable[] = new byte[256];
	static {
		int i;
		// initialize with '-1'
		for (i= 0; i < 256; i++) decodeTable[i] = -1;
		// add exceptions
		for (i= 'A'; i <= 'Z'; i++) decodeTable[i] = (byte)(i-'A'); // 0 - 25
		for (i= 'a'; i <= 'z'; i++) decodeTable[i] = (byte)(26 + (i-'a')); // 26 - 51
		for (i= '0'; i <= '9'; i++) decodeTable[i] = (byte)(52 + (i-'0')); // 52 - 61
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}
	
	/*
	Returns the binary data represented by the specified Base64 encoded String.
	Characters outside the Base64 alphabet are skipped.
	*/
	public static byte[] decode(String str) {		
		char chars[] = str.toCharArray();
		
		// count the valid characters (whitespace, padding, etc. are not counted)
		int a, len;
		for (a= 0, len= chars.length; a < chars.length; a++) if (chars[a] > 255 || decodeTable[chars[a]] < 0) len--;
		
		// determine number of bytes
		byte data[] = new byte[((len / 4) * 3) + ((len % 4 == 3) ? 2 : 0) + ((len % 4 == 2) ? 1 : 0)];
		
		int written = 0;
		int pendingBits = 0;
		a = 0;
		for (int i= 0, bits; i < chars.length; i++) {
			if (chars[i] > 255) continue;
			bits = decodeTable[chars[i]];
			if (bits >= 0) {
				a = (a << 6) | bits;
				// emit a byte as soon as at least 8 bits are pending
				if (pendingBits + 6 >= 8) {
					pendingBits -= 2;
					data[written++] = (byte)((a >> pendingBits) & 0xFF);
				} else {
					pendingBits += 6;
				}
			}
		}
		
		if (written != data.length) {
			throw new Error("Miscalculated data length (wrote " + written + " instead of " + data.length + ")");
		}
		return data;
	}
}
