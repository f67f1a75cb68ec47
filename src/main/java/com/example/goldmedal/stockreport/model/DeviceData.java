/*
 * Holds one device entry as four strings: its ID, type, last access value and modalType. Each
 * stays null until set through its setter, and LastAccess is kept as given text, not parsed as a
 * date.
 */
package com.example.goldmedal.stockreport.model;

public class DeviceData {
    String DeviceId,DeviceType,LastAccess,modalType;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getLastAccess() {
        return LastAccess;
    }

    public void setLastAccess(String lastAccess) {
        LastAccess = lastAccess;
    }

    public String getModalType() {
        return modalType;
    }

    public void setModalType(String modalType) {
        this.modalType = modalType;
    }
}
