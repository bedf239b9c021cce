/*
 * Declares an empty public class; it has no members at all.
 */
package com.teldatro.weixin.vo;

public class UserSaveVo {}
