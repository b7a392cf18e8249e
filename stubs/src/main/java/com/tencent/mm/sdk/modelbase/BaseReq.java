// Stand-in for the WeChat SDK in this project: the base of every request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
