/*
 * The outer class has no state; AdvertisementBean, nested as a static class, carries one
 * advertisement's id, title, image, link and enjoy_url as strings.
 */
package testbean;

public class AdvertiseBean {
    /**
     * Static, so it can be created without an AdvertiseBean instance.
     */
    public static class AdvertisementBean {

        /**
         * id is kept as a String here, and every field stays null until its setter runs.
         */
        private String id;
        private String title;
        private String image;
        private String link;
        private String enjoy_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getEnjoy_url() {
            return enjoy_url;
        }

        public void setEnjoy_url(String enjoy_url) {
            this.enjoy_url = enjoy_url;
        }
    }
}
