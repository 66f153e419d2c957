// Stand-in for the host: Mojang's logging helper (slf4j loggers).
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtils {
    private LogUtils() {
    }

    public static Logger getLogger() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "minecraft";
        return LoggerFactory.getLogger(name);
    }
}
