package com.cloud.zhikao;

/**
 * Empty marker class for data binding.
 */
public class DataBindingTriggerClass {
}
