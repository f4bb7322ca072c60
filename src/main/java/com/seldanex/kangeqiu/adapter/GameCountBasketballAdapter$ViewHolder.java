/*
 * Declares GameCountBasketballAdapter$ViewHolder as an empty class with no declared members.
 */
package com.seldanex.kangeqiu.adapter;

public class GameCountBasketballAdapter$ViewHolder {}
