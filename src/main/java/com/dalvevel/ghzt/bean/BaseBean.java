package com.dalvevel.ghzt.bean;

/**
 * Envelope of every answer: code ("OK", "200", "ERROR", "500", "VALIDATE_FAIL"), message, data and, for paged lists, pager.
 */
public class BaseBean<T> {

    private String code;
    private String message;
    private T data;
    private PagerBean pager;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public PagerBean getPager() {
        return pager;
    }

    public static class PagerBean {
        private int pageSize;
        private int pageCount;

        public int getPageSize() {
            return pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
