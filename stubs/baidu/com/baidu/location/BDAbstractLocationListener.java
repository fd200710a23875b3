/*
 * Stand-in of the Baidu location SDK (a device service that can't be had here): the listener of
 * location fixes.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int errorCode, int diagnosticType, String message) {
    }
}
