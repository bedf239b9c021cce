/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.teldatro.weixin.pojo;

public class UsersPojo {}
