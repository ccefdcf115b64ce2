// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.http.interceptor.logging;

/**
 * How much of each exchange LoggingInterceptor writes: BASIC is the request line and the status.
 */
public enum Level {
    BASIC
}
