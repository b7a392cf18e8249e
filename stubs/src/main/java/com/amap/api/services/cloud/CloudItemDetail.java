// Stand-in for the AMap cloud search in this project: the detail of one hit (never produced here).
package com.amap.api.services.cloud;

public class CloudItemDetail extends CloudItem {
}
