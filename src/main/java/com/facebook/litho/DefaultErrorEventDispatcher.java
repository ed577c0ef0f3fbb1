/*
 * Provides one shared dispatcher that handles only error events by rethrowing the carried
 * exception. A RuntimeException is thrown as is, and any other exception is wrapped in a new
 * RuntimeException. Handlers with any other id get null.
 */
package com.facebook.litho;

/** Default implementation for a {@link ErrorEvent} {@link EventDispatcher}. */
public class DefaultErrorEventDispatcher implements HasEventDispatcher {

  public static final DefaultErrorEventDispatcher INSTANCE = new DefaultErrorEventDispatcher();

  private static final EventDispatcher DISPATCHER_INSTANCE = new EventDispatcher() {
    @Override
    public Object dispatchOnEvent(EventHandler eventHandler, Object eventState) {
      if (eventHandler.id != Component.ERROR_EVENT_HANDLER_ID) {
        return null;
      }

      final ErrorEvent event = (ErrorEvent) eventState;
      final Exception exception = event.exception;
      if (exception instanceof RuntimeException) {
        throw (RuntimeException) exception;
      } else {
        throw new RuntimeException(exception);
      }
    }
  };

  private DefaultErrorEventDispatcher() {

  }

  @Override
  public EventDispatcher getEventDispatcher() {
    return DISPATCHER_INSTANCE;
  }
}
