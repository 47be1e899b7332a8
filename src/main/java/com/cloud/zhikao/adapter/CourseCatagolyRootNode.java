/*
 * An expandable node with a course id, name and selection flag, whose list is returned as the
 * children shown beneath it.
 */
package com.cloud.zhikao.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CourseCatagolyRootNode extends BaseExpandNode {
  public int courseId;
  public String courseName;
  public boolean selectedFlag;
  public List<BaseNode> list;
  @Override
  public List<BaseNode> getChildNode() {
    return list;
  }

}
