package de.greenrobot.event;

import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host glue, not app code: EventBus 2 calls its subscribers' onEvent* methods by reflection, and the
 * app subscribes anonymous (non-public) classes. Android's runtime lets such a public method be
 * called; the JVM that Robolectric runs on refuses it (IllegalAccessException). This shadow makes
 * the method callable, as on a device, and then lets EventBus deliver the event itself.
 */
@Implements(EventBus.class)
public class ShadowEventBus {
    @RealObject
    private EventBus realBus;

    @Implementation
    protected void invokeSubscriber(Subscription subscription, Object event) {
        // Unlike EventBus, this first makes the subscriber method accessible, then hands the event
        // to EventBus's own invokeSubscriber.
        Method method = subscription.subscriberMethod.method;
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        Shadow.directlyOn(realBus, EventBus.class, "invokeSubscriber",
                ClassParameter.from(Subscription.class, subscription), ClassParameter.from(Object.class, event));
    }
}
