/*
 * Marker interface that views implement so a presenter can bind them.
 */
package com.cloud.zhikao.base;

public interface IBaseView {
}
