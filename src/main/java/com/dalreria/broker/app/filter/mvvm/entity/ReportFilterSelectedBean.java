/*
 * Carries one selectable report filter: a key and a type identifying the filter, a list of
 * name/value options, and a public setFlag marker.
 */
package com.dalreria.broker.app.filter.mvvm.entity;

import java.util.List;

public class ReportFilterSelectedBean {

    /**
     * Public and without accessors, unlike the other fields; defaults to false.
     */
    public boolean setFlag;

    private String optionKey;
    private String optionType;
    /**
     * Null until setOptions is called, so callers iterating getOptions must allow for that.
     */
    private List<OptionsBean> options;

    public String getOptionKey() {
        return optionKey;
    }

    public String getOptionType() {
        return optionType;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * Name/value pair for one choice within the filter.
     */
    public static class OptionsBean {
        private String optionName;
        private String optionValue;

        public String getOptionName() {
            return optionName;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }
}
