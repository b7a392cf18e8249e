/*
 * Placeholder class with no members.
 */
package com.lannenex.shop.db;

public class DbManager {
}
