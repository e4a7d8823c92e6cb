package rxevent;

/**
 * Posted on the RxBus when a device has been added, so screens waiting on that device query its
 * status again.
 */
public class DeviceAddEvent {
}
