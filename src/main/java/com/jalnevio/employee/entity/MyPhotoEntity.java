/*
 * Models the works photos as a list of groups, each with an upload date, an image type and its
 * photos. Every photo carries a small and a large image address. Both bean levels implement
 * Serializable, so a whole group, photo list included, can be serialized and passed on to the
 * large-image page.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的作品照片，按上传日期分组 (GetMyWorksPhoto)
 */
public class MyPhotoEntity {

    /**
     * Null until set. The order of the groups is whatever the setter received; nothing here sorts
     * them by date.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 一组照片：上传日期、类型和照片列表，作为 "data" 传给大图页
     */
    public static class ContentBean implements Serializable {
        private String uploadDate;
        private String imageType;
        /**
         * Serializing a group also serializes this list. That works only while the list
         * implementation is itself serializable, as ArrayList is.
         */
        private List<ImageBean> image;

        public String getUploadDate() {
            return uploadDate;
        }

        public void setUploadDate(String uploadDate) {
            this.uploadDate = uploadDate;
        }

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public void setImage(List<ImageBean> image) {
            this.image = image;
        }

        /**
         * 一张照片：小图 imageUrlS 和大图 imageUrlB 的地址
         */
        public static class ImageBean implements Serializable {
            private String imageUrlS;
            private String imageUrlB;

            public String getImageUrlS() {
                return imageUrlS;
            }

            public void setImageUrlS(String imageUrlS) {
                this.imageUrlS = imageUrlS;
            }

            public String getImageUrlB() {
                return imageUrlB;
            }

            public void setImageUrlB(String imageUrlB) {
                this.imageUrlB = imageUrlB;
            }
        }
    }
}
