package app.module.common.event;

/**
 * Posted on the event bus when a custom notification has arrived, so the main screen refreshes
 * what it shows from it.
 */
public class CustomNotificationEvent {
}
