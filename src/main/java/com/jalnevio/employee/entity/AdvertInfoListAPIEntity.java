/*
 * Maps the advert response onto nested beans: the outer object wraps one ContentBean, which holds
 * three independent lists, each with its own small item type. Nothing links the lists, so their
 * lengths can differ, and any list stays null if the response lacks that key. The beans only carry
 * data; display code reads them through the getters.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 员工主页广告：轮播图、中间大图和优惠活动列表 (GetAdvertInfoList)
 */
public class AdvertInfoListAPIEntity {

    /**
     * Null until set, so readers must check it before walking into the lists.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so a mapper can build it without an outer instance; the same holds for the
     * three item classes below.
     */
    public static class ContentBean {

        /**
         * Each setter stores the list reference as handed in without copying it, so changes made
         * through a getter reach this object.
         */
        private List<AdvertCenterListBean> advertCenterList;
        private List<AdvertListBean> advertList;
        private List<BannerListBean> bannerList;

        public List<AdvertCenterListBean> getAdvertCenterList() {
            return advertCenterList;
        }

        public void setAdvertCenterList(List<AdvertCenterListBean> advertCenterList) {
            this.advertCenterList = advertCenterList;
        }

        public List<AdvertListBean> getAdvertList() {
            return advertList;
        }

        public void setAdvertList(List<AdvertListBean> advertList) {
            this.advertList = advertList;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        /**
         * 中间大图：图片地址和链接
         */
        public static class AdvertCenterListBean {
            /**
             * Both strings are stored as given, with no trimming and no URL check.
             */
            private String advertCenterName;
            private String advertCenterUrl;

            public String getAdvertCenterName() {
                return advertCenterName;
            }

            public void setAdvertCenterName(String advertCenterName) {
                this.advertCenterName = advertCenterName;
            }

            public String getAdvertCenterUrl() {
                return advertCenterUrl;
            }

            public void setAdvertCenterUrl(String advertCenterUrl) {
                this.advertCenterUrl = advertCenterUrl;
            }
        }

        /**
         * 优惠活动：标题、内容、图片地址和链接
         */
        public static class AdvertListBean {
            /**
             * Title and content are display text; the two image fields are stored unchanged, so an
             * empty or missing value passes straight through to the view.
             */
            private String advertTitle;
            private String advertContent;
            private String advertImageName;
            private String advertImageUrl;

            public String getAdvertTitle() {
                return advertTitle;
            }

            public void setAdvertTitle(String advertTitle) {
                this.advertTitle = advertTitle;
            }

            public String getAdvertContent() {
                return advertContent;
            }

            public void setAdvertContent(String advertContent) {
                this.advertContent = advertContent;
            }

            public String getAdvertImageName() {
                return advertImageName;
            }

            public void setAdvertImageName(String advertImageName) {
                this.advertImageName = advertImageName;
            }

            public String getAdvertImageUrl() {
                return advertImageUrl;
            }

            public void setAdvertImageUrl(String advertImageUrl) {
                this.advertImageUrl = advertImageUrl;
            }
        }

        /**
         * 轮播图：图片地址和链接
         */
        public static class BannerListBean {
            /**
             * Same shape as the centre advert bean but a separate type, so items from the two
             * lists cannot be mixed without converting them.
             */
            private String bannerName;
            private String bannerUrl;

            public String getBannerName() {
                return bannerName;
            }

            public void setBannerName(String bannerName) {
                this.bannerName = bannerName;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }
        }
    }
}
