package com.dalvevel.ghzt.bean.company;

/**
 * Same rows as QsbBean.
 */
public class HmbBean extends QsbBean {
}
