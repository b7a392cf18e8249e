/*
 * Plain data holder for one notification: message and app identifiers, title, content, display
 * settings such as style, icons, big text, picture path, inbox, priority and category, a developer
 * argument, a platform value and a nested extras object. Every field is set and read through its
 * own getter and setter with no checks or conversion, so values come out exactly as they were put
 * in. Numeric fields use boxed Integer, so each can stay null until set, and unboxing a null one
 * into int throws. Only the nested extras type implements Serializable; the outer class does not.
 */
package com.lannenex.shop.base_notice.model.bean;

import java.io.Serializable;

/**
 * 通知用户信息数据对象
 */
public class NotifyMessageBean {

    /**
     * Each field starts null, and nothing here fills in a default, so readers must handle unset
     * values.
     */
    private String msgId;
    private String appkey;
    /**
     * Named otificationId, and its getter and setter keep that spelling, so any code or mapping
     * keyed on the field name must use it as it stands.
     */
    private Integer otificationId;
    private String notificationContent;
    private Integer notificationStyle;
    private Integer notificationType;
    private Integer notificationAlertType;
    private String notificationTitle;
    private String notificationSmallIcon;
    private String notificationLargeIcon;
    /**
     * Held as a nested object rather than flattened, so callers read message and type through
     * getNotificationExtras and must check it for null first.
     */
    private NotificationExtrasBean notificationExtras;
    private Integer notificationBuilderId;
    private String notificationBigText;
    private String notificationBigPicPath;
    private String notificationInbox;
    private Integer notificationPriority;
    private String notificationCategory;
    private String developerArg0;
    /**
     * Kept as a plain Integer with no mapping to names in this class.
     */
    private Integer platform;

    public Integer getOtificationId() {
        return otificationId;
    }

    public void setOtificationId(Integer otificationId) {
        this.otificationId = otificationId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public Integer getNotificationAlertType() {
        return notificationAlertType;
    }

    public void setNotificationAlertType(Integer notificationAlertType) {
        this.notificationAlertType = notificationAlertType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public void setNotificationSmallIcon(String notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public String getNotificationLargeIcon() {
        return notificationLargeIcon;
    }

    public void setNotificationLargeIcon(String notificationLargeIcon) {
        this.notificationLargeIcon = notificationLargeIcon;
    }

    /**
     * Returns the same extras object that was stored, so changes made through it show up on this
     * bean.
     */
    public NotificationExtrasBean getNotificationExtras() {
        return notificationExtras;
    }

    public void setNotificationExtras(NotificationExtrasBean notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    public Integer getNotificationStyle() {
        return notificationStyle;
    }

    public void setNotificationStyle(Integer notificationStyle) {
        this.notificationStyle = notificationStyle;
    }

    public Integer getNotificationBuilderId() {
        return notificationBuilderId;
    }

    public void setNotificationBuilderId(Integer notificationBuilderId) {
        this.notificationBuilderId = notificationBuilderId;
    }

    public String getNotificationBigText() {
        return notificationBigText;
    }

    public void setNotificationBigText(String notificationBigText) {
        this.notificationBigText = notificationBigText;
    }

    public String getNotificationBigPicPath() {
        return notificationBigPicPath;
    }

    public void setNotificationBigPicPath(String notificationBigPicPath) {
        this.notificationBigPicPath = notificationBigPicPath;
    }

    public String getNotificationInbox() {
        return notificationInbox;
    }

    public void setNotificationInbox(String notificationInbox) {
        this.notificationInbox = notificationInbox;
    }

    public Integer getNotificationPriority() {
        return notificationPriority;
    }

    public void setNotificationPriority(Integer notificationPriority) {
        this.notificationPriority = notificationPriority;
    }

    public String getNotificationCategory() {
        return notificationCategory;
    }

    public void setNotificationCategory(String notificationCategory) {
        this.notificationCategory = notificationCategory;
    }

    public String getDeveloperArg0() {
        return developerArg0;
    }

    public void setDeveloperArg0(String developerArg0) {
        this.developerArg0 = developerArg0;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Carries two strings, message and type, alongside the notification. Because it is
     * Serializable it can go into a Bundle on its own, while the outer object cannot.
     */
    public static class NotificationExtrasBean implements Serializable {

        /**
         * Both strings are free-form, and nothing here restricts type to a fixed set of values.
         */
        private String message;
        private String type;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
