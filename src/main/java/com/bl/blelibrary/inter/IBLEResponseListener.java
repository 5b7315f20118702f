/*
 * Callback contract through which the BLE library reports lock responses to its caller. These
 * cover connection stages, token, time and power, lock and unlock, passwords, Wi-Fi, fingerprints,
 * cards, logs and resets. No method has a default body, so every implementer must write one for
 * each callback, even ones it ignores.
 */
package com.bl.blelibrary.inter;

public interface IBLEResponseListener {
    /************************************** BLE REPONDE *********************************************/

    void wlsBleConnecting(int status);

    void wlsBleConnectionFailed(int status);

    void wlsBleConnectionSucceeded(int status);

    /**
     * The token arrives both as raw bytes and as a string.
     */
    void wlsGetToken(byte[] tokenByte, String tokenStrings);

    void wlsSetTime(boolean isSetTime, int status);

    void wlsGetPower(boolean onSuccess, int power);

    /**
     * Here, as in wlsGetPower and wlsLock, the second argument is named power rather than status.
     */
    void wlsUnlock(boolean onSuccess, int power);

    void wlsLock(boolean onSuccess, int power);

    void wlsGetLockStatus(int status);

    void wlsSetOpenDirection(boolean onSuccess, int status);

    void wlsSetMotorTorque(boolean onSuccess, int status);

    void wlsSetLockDelay(boolean onSuccess, int status);

    void wlsPauseUnlock(boolean onSuccess, int status);

    void wlsUpdateLockDoorInfo(boolean success, int status);

    void wlsAddPasswordGroup(boolean success, int groupId);

    void wlsDeletePassword(boolean success, int groupId);

    void wlsChangePassword(boolean success, int groupId);

    /**
     * Unlike the int group ids of the add, delete and change password callbacks, this callback and
     * wlsCleanPasswordGroup pass the group id as a byte.
     */
    void wlsDeletePasswordGroup(boolean success, byte groupId);

    void wlsCleanPasswordGroup(boolean success, byte newGroupId);

    void wlsWifiStatus(boolean success, int status);

    void wlsSetWifiName(boolean success, int status);

    void wlsSetWifiPassword(boolean success, int status);

    void wlsFingerprintMode(boolean success, int status);

    void wlsQueryLedMode(byte mode, int second, int status);

    void wlsCmdTimeOut();

    void wlsKeyResult(boolean success, byte mode);

    /**
     * Receives the device id and the raw response bytes, with no success flag or status.
     */
    void wlsUndefinedFeedback(String deviceId, byte[] bytes);

    void wlsFingerprintCheck(boolean isSuccess, int status);

    void wlsReadLogProgress(int position, int length, int type, long triggerTime, byte[] lockId);

    void wlsReadLogStart(int allQuantity);

    void wlsQueryNormalMode(byte mode);

    void wlsSetNormalMode(boolean success, byte mode);

    /**
     * Overloaded with the next method: this one carries one record with a numeric type, id, time
     * and string lock id, while the other carries an end flag and a status. Implementers tell them
     * apart only by parameter list.
     */
    void wlsReadOpenLogV2(int type, int id, long triggerTime, String lockId);

    void wlsReadOpenLogV2(boolean isReadEnd, int status);

    void wlsResetDevice(boolean isSuccess, int status);

    void wlsResetFingerprint(boolean isSuccess, int status);

    void wlsResetCloseLock(boolean isSuccess, int status);

    void wlsRegisterFingerprint(boolean isSuccess, int status, int fingerprintId);

    void wlsRegisterFingerprintStatus(boolean isSuccess, int status);

    void wlsRegisterFingerprintSuccess(boolean onSuccess, int waitSecond, int fingerprintId);

    void wlsQueryFingerprint(int fingerPrintStatus);

    void wlsFingerprintUnlock(boolean unlockStatus, int status, int fingerPrintId);

    void wlsWriteCardResult(boolean isSuccess, int status, int type, String cardId);

    void wlsSelectCardResult(boolean success, int status);

    void wlsWriteCardMode(boolean success, int status);

    /**
     * Overload of the two-argument wlsSelectCardResult that also carries the card's type, index,
     * user name and number, plus validity start and end times as longs.
     */
    void wlsSelectCardResult(boolean success, int status, int type, int index, String userName, String cardNo, long validityStartTime, long validityEndTime);

    void wlsDeleteCardById(boolean success, int status);

    void wlsDeleteFingerprint(boolean success, int status);

    void wlsResetDeviceV2(boolean success, int status);

    void wlsSetKeyPassword(boolean success, int status);

}
