/*
 * An empty public class with no fields or methods, only the default constructor.
 */
package com.lannenex.shop.util;

public class JavaScriptinterface{

}
