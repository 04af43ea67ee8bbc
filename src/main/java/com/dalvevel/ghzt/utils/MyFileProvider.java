/*
 * Inherits all behaviour of the support-library FileProvider and adds nothing of its own.
 */
package com.dalvevel.ghzt.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
