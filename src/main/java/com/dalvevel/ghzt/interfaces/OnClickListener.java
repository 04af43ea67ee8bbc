package com.dalvevel.ghzt.interfaces;

public interface OnClickListener {
    /**
     * 点击事件
     * @param code 位置或类型
     * @param value 附带的值
     */
    void onClick(int code,String value);
}
