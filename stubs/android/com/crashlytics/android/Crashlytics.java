// Stand-in for the Crashlytics kit: the crash-reporting kit handed to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
