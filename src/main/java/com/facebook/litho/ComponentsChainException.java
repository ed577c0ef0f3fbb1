package com.facebook.litho;

/**
 * Wraps an exception thrown while creating a Component, naming that Component in the message.
 */
class ComponentsChainException extends RuntimeException {

    public ComponentsChainException(String message, Component component, Throwable cause) {
        // A null component throws NullPointerException here.
        super(message + " " + component.getSimpleName());
        initCause(cause);

        // The empty trace keeps the message short; the cause keeps the real trace.
        setStackTrace(new StackTraceElement[0]);
    }

    public ComponentsChainException(Component component, Throwable cause) {
        super(component.getSimpleName());
        initCause(cause);

        setStackTrace(new StackTraceElement[0]);
    }
}
