/*
 * Plain data holder pairing an int image id with a target address string; setters store values as
 * given, with no checks.
 */
package testbean;

public class RecyclerViewBean {
    // 图片的id
    private int Images;

    public int getImages() {
        return Images;
    }

    public void setImages(int images) {
        Images = images;
    }

    // 图片的跳转地址
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }




}
