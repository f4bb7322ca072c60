package app.module.common.event;

/**
 * Posted on the event bus when the network is back, so the home page hides its network tip.
 */
public class NetworkConnectedEvent {
}
