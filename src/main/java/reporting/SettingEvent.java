/*
 * Immutable bus message holding one SettingEventType fixed at construction; LOAD_SETTING is the
 * only type defined.
 */
package reporting;

/**
 * Bus event telling the device setting pages what to do; LOAD_SETTING asks them to load the
 * device's settings.
 */
public class SettingEvent {

    public enum SettingEventType {
        LOAD_SETTING
    }

    private final SettingEventType eventType;

    public SettingEvent(SettingEventType eventType) {
        this.eventType = eventType;
    }

    public SettingEventType getEventType() {
        return eventType;
    }
}
