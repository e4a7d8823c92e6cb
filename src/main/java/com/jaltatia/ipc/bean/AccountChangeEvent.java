/*
 * An event telling listeners that the account changed, with a flag for whether to show the 2FA
 * hint; the no-argument form leaves the hint off.
 */
package com.jaltatia.ipc.bean;

//某处行为触发账号发生了变化
public class AccountChangeEvent {
    private boolean isShow2FAHint;

    public boolean isShow2FAHint() {
        return isShow2FAHint;
    }

    public AccountChangeEvent() {
        this.isShow2FAHint = false;
    }

    public AccountChangeEvent(boolean isShow2FAHint) {
        this.isShow2FAHint = isShow2FAHint;
    }
}
