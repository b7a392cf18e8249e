/*
 * An empty class: it declares no fields or methods and holds no data.
 */
package testbean;

public class SystemNoticeBean {
}
