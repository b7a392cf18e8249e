/*
 * Holds a paged video list as a result object extending BaseResult. DataBean carries a total_page
 * int and a list of OriginVideoBean entries, each with title, file, image, width and height
 * strings; accessors store and return values unchanged, including the list reference.
 */
package com.lannenex.shop.bean.mvpBean;

import com.lannenex.shop.network.BaseResult;

import java.util.List;

public class ViewVedioBean extends BaseResult {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so reading total_page or the list needs a null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reads 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int total_page;
        /**
         * Null until set, and returned as the same list, so callers that add or remove entries
         * change what every other reader sees.
         */
        private List<OriginVideoBean> origin_video;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<OriginVideoBean> getOrigin_video() {
            return origin_video;
        }

        public void setOrigin_video(List<OriginVideoBean> origin_video) {
            this.origin_video = origin_video;
        }

        public static class OriginVideoBean {

            private String title;
            private String video_file;
            private String video_image;
            /**
             * Width and height are strings, so computing an aspect ratio means parsing both and
             * guarding against null or a zero height.
             */
            private String width;
            private String height;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideo_file() {
                return video_file;
            }

            public void setVideo_file(String video_file) {
                this.video_file = video_file;
            }

            public String getVideo_image() {
                return video_image;
            }

            public void setVideo_image(String video_image) {
                this.video_image = video_image;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }
    }
}
