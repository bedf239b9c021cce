/*
 * Declares an empty public class with nothing inside it.
 */
package com.teldatro.weixin.vo;

public class UserVo {}
