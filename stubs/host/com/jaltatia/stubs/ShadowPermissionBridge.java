/*
 * On every add, a new BridgeService is built and created, and its binder is registered with the
 * application's shadow for the bind intent. The request then goes to RequestManager's own add
 * through the reflector's @Direct call.
 */
package com.jaltatia.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeRequest;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.yanzhenjie.permission.bridge.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host glue, not the app's code: the permission library (AndPermission) sends each request to its
 * own BridgeService, which Android binds for it. Robolectric binds no service (the library got a
 * null binder and threw), so before the library's request manager takes a request this lets the
 * bind reach the library's BridgeService. The library then goes on as on a phone: its BridgeActivity
 * is started and asks the system's question, and the user's answer goes back to the request.
 */
@Implements(value = RequestManager.class, isInAndroidSdk = false)
public class ShadowPermissionBridge {
    @RealObject
    private RequestManager realManager;

    @Implementation
    protected void add(BridgeRequest request) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(AndPermission.bridgeAction(app, null)).setPackage(app.getPackageName());
        BridgeService service = Robolectric.buildService(BridgeService.class, bind).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BridgeService.class), service.onBind(bind));
        reflector(Manager.class, realManager).add(request);
    }

    @ForType(RequestManager.class)
    interface Manager {
        @Direct
        void add(BridgeRequest request);
    }
}
