package com.pushpole.sdk;

import android.content.Context;

/**
 * Stand-in for the PushPole push-notification service, which can't be had here.
 * initialize registers nothing and does no network work.
 */
public final class PushPole {

    private PushPole() {
    }

    public static void initialize(Context context, boolean showDialog) {
    }
}
