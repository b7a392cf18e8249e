/*
 * Stores one record with an int id, three text fields and an int createtime, exposed through plain
 * getters and setters with no validation.
 */
package testbean;

public class MyVipBean {

    private int id;
    private String vip_title;
    private String vip_image;
    private String vip_content;
    /**
     * Stored as an int with no unit or conversion applied here; 0 means either never set or a real
     * zero, which this class cannot tell apart.
     */
    private int createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVip_title() {
        return vip_title;
    }

    public void setVip_title(String vip_title) {
        this.vip_title = vip_title;
    }

    public String getVip_image() {
        return vip_image;
    }

    public void setVip_image(String vip_image) {
        this.vip_image = vip_image;
    }

    public String getVip_content() {
        return vip_content;
    }

    public void setVip_content(String vip_content) {
        this.vip_content = vip_content;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }
}
