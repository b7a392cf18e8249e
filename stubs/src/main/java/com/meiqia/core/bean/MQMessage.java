// Stand-in for the Meiqia chat SDK in this project: one chat message (there are none here).
package com.meiqia.core.bean;

public class MQMessage {
}
