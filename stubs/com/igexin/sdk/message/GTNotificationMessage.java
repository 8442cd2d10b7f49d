// Stand-in for the Getui push SDK's GTNotificationMessage: a notification the push service itself shows. The stand-in
// delivers transmissions only, so it never builds one.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
