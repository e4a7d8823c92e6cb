/*
 * Lets a connecting screen start, advance, fail and complete its search progress animation.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.connecting;

public interface ConnectingProgressController {


    void startSearchAnimation();

    void onSearchFailed();

    void setProgress(int progress);

    void completeAnimation();
}
