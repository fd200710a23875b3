/*
 * Wraps a list of business-card building entries. Each entry has project and address text, a
 * price, a picture URL, an int flag and a list of id/name tags.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class BusinessCardBuildingBean {
    /**
     * Null until assigned; no empty list is created by default.
     */
    public List<BrokerBusinessCardBuildingBean> brokerBusinessCardBuildings;

    public static class BrokerBusinessCardBuildingBean {
        public String buildingProjectName;
        public String floorArea;
        public String colPicUrl;
        public String brokerBusinessCardBuildingId;
        public String buildingProjectId;
        public String buildingAddress;
        public String price;
        /**
         * Primitive int, so it reads 0 when not set.
         */
        public int sky720Flag;
        /**
         * May be null; each entry has its own tag list.
         */
        public List<TagsBean> tags;
    }

    /**
     * Declared at the outer level, so it can be used outside BrokerBusinessCardBuildingBean. Its
     * fields use snake_case names.
     */
    public static class TagsBean {
        public String tag_id;
        public String tag_name;
    }
}
