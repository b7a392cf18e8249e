/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.lannenex.shop.network;

public class BaseResult {
}
