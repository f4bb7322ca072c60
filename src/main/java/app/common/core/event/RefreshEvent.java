package app.common.core.event;

/**
 * Asks the tag pagers on the event bus to build their tabs again.
 */
public class RefreshEvent {
}
