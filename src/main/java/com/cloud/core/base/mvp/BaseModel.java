/*
 * Empty base class giving models the IBaseModel type.
 */
package com.cloud.core.base.mvp;

public class BaseModel implements IBaseModel {
}
