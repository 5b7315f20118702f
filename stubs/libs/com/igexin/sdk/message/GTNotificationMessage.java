/*
 * Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk.message), a notification
 * shown by Getui. The app reads nothing from it.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
