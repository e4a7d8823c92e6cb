package events;

/**
 * Posted on RxBus after the user saved a new device order; carries nothing, listeners reload the list.
 */
public class DeviceOrderChangedEvent {
}
