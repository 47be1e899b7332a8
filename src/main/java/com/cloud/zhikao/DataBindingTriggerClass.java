package com.cloud.zhikao;

/**
 * Empty class with no members shown; nothing in these files refers to it.
 */
public class DataBindingTriggerClass {
}
