package event;

/**
 * Posted on RxBus after the user picked a site in the site dialog; carries nothing, the pick itself
 * goes through the dialog's selection subject.
 */
public class SiteSelectEvent {
}
