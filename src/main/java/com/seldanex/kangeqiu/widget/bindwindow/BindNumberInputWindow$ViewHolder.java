/*
 * Declares an empty holder type, with no fields or methods, in this package.
 */
package com.seldanex.kangeqiu.widget.bindwindow;

public class BindNumberInputWindow$ViewHolder {
}
