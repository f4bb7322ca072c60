/*
 * Declares an empty holder class, used as the holder type by
 * IntegralToScreeningDialog$ViewHolder_ViewBinding.
 */
package com.seldanex.kangeqiu.widget;

public class IntegralToScreeningDialog$ViewHolder {}
