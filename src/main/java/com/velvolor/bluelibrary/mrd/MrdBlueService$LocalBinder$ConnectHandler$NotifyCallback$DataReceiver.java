package com.velvolor.bluelibrary.mrd;

/**
 * Receives the bytes the live oximeter notifies (BleConnector.DataListener is one).
 */
public interface MrdBlueService$LocalBinder$ConnectHandler$NotifyCallback$DataReceiver {
    void onDataReceived(byte[] data);
}
