/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dalvevel.ghzt.bean;

public class PlateBean {
}
