/*
 * Declares a FileProvider subclass with no members of its own, so it keeps all FileProvider
 * behavior.
 */
package com.cloud.zhikao.common;

import androidx.core.content.FileProvider;

public class LocalFileProvider extends FileProvider {
}
