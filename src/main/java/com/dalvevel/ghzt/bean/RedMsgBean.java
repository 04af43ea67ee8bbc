/*
 * Three-level tree of change strings. The root holds a change value and a list of
 * ChilderchangeBeanX nodes, each node holds its own change and a list of ChilderchangeBean leaves,
 * and each leaf holds only a change string.
 */
package com.dalvevel.ghzt.bean;

import java.util.List;

public class RedMsgBean {

    private String change;
    /**
     * Lists stay null until set, so code walking the tree must check each level.
     */
    private List<ChilderchangeBeanX> childerchange;

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public List<ChilderchangeBeanX> getChilderchange() {
        return childerchange;
    }

    public void setChilderchange(List<ChilderchangeBeanX> childerchange) {
        this.childerchange = childerchange;
    }

    public static class ChilderchangeBeanX {

        private String change;
        private List<ChilderchangeBean> childerchange;

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public List<ChilderchangeBean> getChilderchange() {
            return childerchange;
        }

        public void setChilderchange(List<ChilderchangeBean> childerchange) {
            this.childerchange = childerchange;
        }

        /**
         * Leaf level, with no list below it.
         */
        public static class ChilderchangeBean {

            private String change;

            public String getChange() {
                return change;
            }

            public void setChange(String change) {
                this.change = change;
            }
        }
    }
}
