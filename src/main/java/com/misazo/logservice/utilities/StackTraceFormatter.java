package com.misazo.logservice.utilities;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Renders a Throwable's stack trace, causes included, as it would print to a stream.
 */
public class StackTraceFormatter {

    public String format(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

}
