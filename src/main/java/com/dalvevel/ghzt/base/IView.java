/*
 * Empty interface; BaseActivity implements it, but it declares no methods.
 */
package com.dalvevel.ghzt.base;

public interface IView {

}
