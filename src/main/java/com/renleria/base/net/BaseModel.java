/*
 * Generic response envelope: status code, message, typed payload, name.
 */
package com.renleria.base.net;

public class BaseModel<T> {
    public int code;
    public String message;
    public T data;
    public String name;

}
