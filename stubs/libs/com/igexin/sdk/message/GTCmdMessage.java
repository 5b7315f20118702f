/*
 * Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message), the result of a command
 * sent to Getui. The app only logs it.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}
