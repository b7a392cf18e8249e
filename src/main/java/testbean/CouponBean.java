/*
 * Declares an empty class with an empty nested static class; neither holds data or behaviour.
 */
package testbean;

public class CouponBean {

    public static class second{}
}
