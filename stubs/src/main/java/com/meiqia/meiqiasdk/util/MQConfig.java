// Stand-in for the Meiqia chat UI in this project: its display switches.
package com.meiqia.meiqiasdk.util;

public class MQConfig {
    public static boolean isShowClientAvatar;
}
