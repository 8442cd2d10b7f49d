// Stand-in for the Getui push SDK's GTCmdMessage: the result of a command sent to the push service. The app only
// logs it; the stand-in sends no commands that answer with one.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
