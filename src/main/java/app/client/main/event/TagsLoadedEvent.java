package app.client.main.event;

/**
 * Posted on the event bus when a match list starts loading while the match tags are loaded.
 */
public class TagsLoadedEvent {
}
