package app.model;

/**
 * Posted on the event bus when a list finds no network connection.
 */
public class NoNetworkEvent {
}
