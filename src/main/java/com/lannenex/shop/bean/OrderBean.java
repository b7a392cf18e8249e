/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.lannenex.shop.bean;

public class OrderBean {
}
