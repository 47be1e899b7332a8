/*
 * Data binding property ids; only the _all id, 0, is defined.
 */
package com.cloud.zhikao;

public class BR {
  public static final int _all = 0;
}
