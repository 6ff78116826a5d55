/*
 * Only nests types: the outer class and ResultBean declare no fields, and ResultListBean holds a
 * name, an introduction and two logo paths. ResultListBean implements Serializable because the
 * tests hand it to JingJiuInfoActivity as the bean extra.
 */
package com.taltario.hebeigaosu.bean;

import java.io.Serializable;

/**
 * 景点、酒店
 */
public class JingDianBean {
    public static class ResultBean {
        public static class ResultListBean implements Serializable {
            private String name;
            private String introduction;
            /**
             * DetailPagesTest shows the detail screen loading hotelLogo for type 0 and scenicLogo
             * for type 1, each placed after the tou host.
             */
            private String hotelLogo;
            private String scenicLogo;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getHotelLogo() {
                return hotelLogo;
            }

            public void setHotelLogo(String hotelLogo) {
                this.hotelLogo = hotelLogo;
            }

            public String getScenicLogo() {
                return scenicLogo;
            }

            public void setScenicLogo(String scenicLogo) {
                this.scenicLogo = scenicLogo;
            }
        }
    }
}
