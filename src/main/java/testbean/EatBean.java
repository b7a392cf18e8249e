/*
 * The outer class has no state; VideoListBean holds one entry's title, link, image and video_file,
 * all strings with plain getters and setters.
 */
package testbean;

public class EatBean {
    /**
     * Static nested, usable without an EatBean instance.
     */
    public static class VideoListBean {

        private String title;
        private String link;
        private String image;
        /**
         * A String like the other fields; nothing here checks its content.
         */
        private String video_file;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVideo_file() {
            return video_file;
        }

        public void setVideo_file(String video_file) {
            this.video_file = video_file;
        }
    }
}
