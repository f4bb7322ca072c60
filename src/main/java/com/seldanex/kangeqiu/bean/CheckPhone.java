package com.seldanex.kangeqiu.bean;

/**
 * Reply of the phone check. The caller only needs the call to succeed and reads no field.
 */
public class CheckPhone {
}
