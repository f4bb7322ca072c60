package app.client.main.event;

/**
 * Posted on the event bus when a match list has loaded a page of matches.
 */
public class MatchesLoadedEvent {
}
