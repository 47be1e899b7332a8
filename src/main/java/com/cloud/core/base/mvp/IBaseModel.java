/*
 * Marker interface with no methods, implemented by BaseModel.
 */
package com.cloud.core.base.mvp;

public interface IBaseModel {
}
