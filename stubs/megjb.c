/* Stand-in for the carrier billing SDK's native library megjb: empty, so that
 * System.loadLibrary("megjb") finds a library on the test JVM as it would on a phone. */
