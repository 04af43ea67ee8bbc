/*
 * Holds a list of choices, each with an id, a name and a selected flag. The flag defaults to false
 * when absent and changes only through setSelected.
 */
package com.dalvevel.ghzt.bean.mine;

import java.util.List;

public class MineFeedback {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * selected is the choice on the page, not part of the answer.
     */
    public static class DataBean {

        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Setting one entry leaves the other entries unchanged. If only one choice may be
         * selected, the caller must clear the others.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
