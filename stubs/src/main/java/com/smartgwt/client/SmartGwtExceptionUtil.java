/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no SmartGwtExceptionUtil. Turns an exception into readable
 * text: class and message, its stack trace and its chain of causes. GWT-translatable.
 */
package com.smartgwt.client;

public class SmartGwtExceptionUtil {

    public static String toString(Throwable throwable) {
        StringBuilder text = new StringBuilder();
        Throwable current = throwable;
        boolean first = true;
        while (current != null) {
            if (!first) {
                text.append("Caused by: ");
            }
            text.append(current.toString()).append('\n');
            StackTraceElement[] trace = current.getStackTrace();
            if (trace != null) {
                for (StackTraceElement element : trace) {
                    text.append("\tat ").append(element).append('\n');
                }
            }
            first = false;
            Throwable cause = current.getCause();
            current = cause == current ? null : cause;
        }
        return text.toString();
    }

    public static String toString(String message, Throwable throwable) {
        if (throwable == null) {
            return message;
        }
        if (message == null) {
            return toString(throwable);
        }
        return message + "\n" + toString(throwable);
    }
}
