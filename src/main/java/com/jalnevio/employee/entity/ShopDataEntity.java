/*
 * Parsed GETSTORE reply listing the company's shops; its nested ContentBean is also the local
 * table row, so the same objects can be saved as they arrive.
 */
package com.jalnevio.employee.entity;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 公司下所有门店（GETSTORE），本地缓存在 ShopDao。
 */
public class ShopDataEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * The table is named ShopDataEntity although its rows are ContentBean objects; shopCode is the
     * primary key and is supplied by the app, not generated.
     */
    @Table(name = "ShopDataEntity")
    public static class ContentBean {
        @Column(name = "shopCode", isId = true, autoGen = false)
        private String shopCode;
        @Column(name = "shopName")
        private String shopName;

        public ContentBean() {
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
