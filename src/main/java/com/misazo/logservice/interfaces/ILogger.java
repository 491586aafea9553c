/*
 * Logging contract with five severity levels (debug, error, warn, fatal, info). Each level takes a
 * plain message, a message with a Throwable, or a message with an Exception. log accepts a
 * prebuilt LogEntry. Every call ends with optional Long tripId varargs.
 */
package com.misazo.logservice.interfaces;

import com.misazo.logservice.model.LogEntry;

public interface ILogger {

    void debug(String message, Long... tripId);

    void debug(String message, Throwable ex, Long... tripId);

    /**
     * Exception is more specific than Throwable, so Java resolves a call that passes an Exception
     * to this overload.
     */
    void debug(String message, Exception ex, Long... tripId);

    void error(String message, Long... tripId);

    void error(String message, Throwable ex, Long... tripId);

    void error(String message, Exception ex, Long... tripId);

    void warn(String message, Long... tripId);

    void warn(String message, Throwable ex, Long... tripId);

    void warn(String message, Exception ex, Long... tripId);

    void fatal(String message, Long... tripId);

    void fatal(String message, Throwable ex, Long... tripId);

    void fatal(String message, Exception ex, Long... tripId);

    void info(String message, Long... tripId);

    void info(String message, Throwable ex, Long... tripId);

    void info(String message, Exception ex, Long... tripId);

    void log(LogEntry entry, Long... tripId);
}
