/*
 * Groups consultant entries under one dataKey. Each DataBean holds an int id, a name and a pinyin
 * string behind getters and setters. getData returns null until setData or deserialization fills
 * the list.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

public class AppointedConsultantBean {


    /**
     * dataKey : A
     */

    private String dataKey;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * One consultant entry. agentOperatorId is a primitive int, so an id that was never set reads
     * as 0 rather than null.
     */
    public static class DataBean {
        /**
         * agentOperatorId : 847
         */

        private int agentOperatorId;
        private String agentOperatorName;
        /**
         * Stored apart from the name. Both are plain strings, and nothing here derives one from
         * the other.
         */
        private String pinyin;

        public int getAgentOperatorId() {
            return agentOperatorId;
        }

        public void setAgentOperatorId(int agentOperatorId) {
            this.agentOperatorId = agentOperatorId;
        }

        public String getAgentOperatorName() {
            return agentOperatorName;
        }

        public void setAgentOperatorName(String agentOperatorName) {
            this.agentOperatorName = agentOperatorName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
