/*
 * Holds a course's id, name and selection flag; its list field is returned as the node's children.
 */
package com.cloud.zhikao.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CourseCatagolyBaseNode extends BaseNode {
  public int courseId;
  public String courseName;
  public boolean selectedFlag;
  public List<BaseNode> list;
  @Override
  public List<BaseNode> getChildNode() {
    return list;
  }

}
