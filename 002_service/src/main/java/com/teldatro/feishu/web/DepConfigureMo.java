/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.teldatro.feishu.web;

public class DepConfigureMo {}
