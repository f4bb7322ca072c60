package app.model;

/**
 * Posted on the event bus once the user has signed in.
 */
public class LoginSuccessEvent {
}
