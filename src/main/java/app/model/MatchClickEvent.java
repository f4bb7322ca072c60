package app.model;

/**
 * Posted on the event bus when a match row is tapped to open it.
 */
public class MatchClickEvent {
}
