/*
 * Describes a plate by id and name with a tree of choices under it. Each MenuBean can hold its own
 * menu list, nested to any depth.
 */
package com.dalvevel.ghzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested MenuBean implements Serializable, and this outer class does not.
 */
public class SelectionBean {

    private String id;
    private String name;
    private List<MenuBean> menu;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    /**
     * A choice, or a group of choices (menu) under a title.
     */
    public static class MenuBean implements Serializable {

        private String id;
        private String name;
        private String title;
        /**
         * Null or empty when the entry is a single choice rather than a group.
         */
        private List<MenuBean> menu;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        /**
         * title is the only field with a setter, so callers can label an entry after it is parsed.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }
    }
}
