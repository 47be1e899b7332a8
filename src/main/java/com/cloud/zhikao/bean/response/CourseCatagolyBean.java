package com.cloud.zhikao.bean.response;

import com.cloud.zhikao.bean.CourseTypeEnumConst;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tree node for a course; its children depend on courseType, so the same bean can render as a
 * lesson outline or as a bundle of sub-courses.
 */
public class CourseCatagolyBean  extends BaseNode {
	public int courseId;
	public String courseName;
	public String coverImg;
	public String courseIntro;// 课程介绍
	public String courseContent;//课程目标
	public HashMap<String,Object> courseExpiry;
	public HashMap<String,Object> courseStart; //开课时间区间
	public int refundDay;//退款时间区间，单位：天
	public double crossPrice;//课程原价格
	public double coursePrice;//课程现价格

	public int studyProgress;//学习进度 int 课程学习进度百分比
	public boolean userCollectFlag;// 用户是否收藏 boolean true收藏，false未收藏
	public boolean userHaveFlag;//  是否购买 boolean true已购买，false未购买
	public boolean freeFlag;//  是否免费 boolean true免费，false非免费
	public boolean shelvesFlag;//  上下架标识

	public int sectionNum;//  课程章节数
	public int enrollment;//报名人数
	public StudyRecord studyRecordLast; //最后学习记录

	public ArrayList<CourseCatagolyBean.SectionItem> sectionList; //章节任务列表,
	public HashMap<String,Object> company;//机构信息
	public ArrayList<HashMap<String,Object>> categoryList; //关联考试项目
	public ArrayList<HashMap<String,Object>> teacherList;//  讲师列表
	/**
	 * Only 1 and 2 produce child nodes; -1 and any other value give an empty child list.
	 */
	public int courseType;// (integer, optional): 课程类型 -1 直播 1 任务 2 包含多门子课程的套课 ,
	public int courseNum;// (integer, optional): 包含子课程数量 ,

	/**
	 * Filled for bundle courses (courseType 2); each entry is itself a CourseCatagolyBean and may
	 * carry its own sections.
	 */
	public ArrayList<CourseCatagolyBean> relationCourseList; //关联子课程

	/*子课程属性*/
	public int companyId;//（integer, optional): 子课程所属机构ID

	/*已完成的学习任务*/
	public static class StudyRecord{
		public int id;
		public int courseId;
		public int courseCatalogTaskId;
		public String taskName;
		public int taskType;
		public String updateTime;
		/**
		 * Holds a playback position for ordinary tasks but a video ID for live tasks, so read it
		 * according to taskType.
		 */
		public int playedPosition;//播放位置，直播任务传视频ID
		public int studyProgress;//已完成比例
	}




	/*======课程详情====*/

	/*章节列表*/
	public static class SectionItem extends BaseExpandNode {
		public int courseCatalogSectionId;// (integer, optional): 课程章节ID ,
		public String sectionName; //(string, optional): 课程章节名称 ,
		public ArrayList<CourseCatagolyBean.TaskItem> taskList; // 课程任务

		@Override
		public List<BaseNode> getChildNode() {
			List<BaseNode> list = new ArrayList<>();
			if (taskList!=null && taskList.size()>0){
				list.addAll(taskList);
			}
			return list;
		}
	}

	/*课程任务*/
	public static class TaskItem extends BaseNode {
		public int resourceId;// (integer, optional): 课程任务资源ID ,
		public int courseId;// (integer, optional): 任务所属课程ID ,
		public String taskName;// (string, optional): 课程任务名称 ,
		public int taskType;// (任务类型 -1 直播 1 资料 2 试卷: integer, optional): 课程任务类型 ,
		public int taskCostType;// (integer, optional): 任务费用类型 1 免费 2 章节试听 3 付费 ,
		public String taskDesc;
		public boolean userAuditionFlag; // true可以试听false非试听
		public boolean userHaveFlag;//同课程，

		public String courseName;// (string, optional): 任务所属课程名称 ,
		public int courseCatalogTaskId;//(integer, optional): 课程任务ID ,

		public TaskLiveFile catalogTaskLive; // 课程任务关联直播
		public TaskResourceFile catalogTaskResourceFile; // 课程任务关联资料信息
		public Object catalogTaskPaper;  // 课程任务关联试卷信息
		public Object categoryIdList;//(Array[integer], optional): 关联考试项目ID列表 ,

		@Override
		public List<BaseNode> getChildNode() {
			// Null marks the task as a leaf; callers that walk children must check for null.
			return null;
		}
	}

	public static class TeacherBean {
		public int teacherId;
		public String teacherAvatar;	//老师头像
		public String teacherBrief; 	//老师介绍
		public String teacherName; 	//老师姓名
		public String tagName; 	//老师标签
		public String teacherImg; 	//老师图片
		public String speakContent; 	//发言内容
	}

	/*
	// 课程任务关联直播
	*/
	public static class TaskLiveFile{
		public String channelTitle;
		public int channelId; // (integer, optional): 直播间ID ,
		public String channelScene; // (string, optional): 直播场景 ,
		public String liveTime; // 直播时间 ,
		public String liveStartTime;
		public String liveEndTime;

		public boolean liveEndFlag;//(boolean, optional): 直播是否结束 ,
		public long liveDuration ;//(integer, optional): 直播时长 ,

		public int liveStatus ; //(integer, optional): 直播状态 -1 直播失败 0 未开始 1 推流中 2 已结束 3 直播暂停 ,

		public String videoId ;//(string, optional): 腾讯云直播视频ID ,
		/**
		 * 播放地址
		 */
		public String playUrl ;//(string, optional): 视频播放地址 ,
		public int playbackStatus ;//(integer, optional): 回放状态 0 不需回放 1 直播已回放 2 直播待回放 ,
		public String playbackVideoId ;//(string, optional): 回放腾讯云直播视频ID ,
		public int watchCount ;//(integer, optional): 学习次数 ,
		public Integer playbackType ;//(integer, optional): 回放类型 1 直播回放 2 直播录播回放 3 普通录播回放 ,

		public Object jsSdkConfig ;//
		public TeacherBean teacher;
		public Object chatJsSdkConfig ;//(腾讯视频云TV消息主题聊天JS SDK参数配置: object, optional): 腾讯视频云TV消息主题聊天JS SDK参数配置 ,

		/**
		 * Typed Object rather than boolean, so the value may be absent and must be checked before
		 * casting.
		 */
		public Object freeFlag ;//(boolean, optional): 是否免费 ,
		public StudyRecord studyRecordLast;//(studyRecordLast, optional): 已完成的学习任务 ,
	}



	// 资料相关
	public static class TaskResourceFile{
		public int resourceId; // (integer, optional): 课程任务资源ID
		public String fileName; // (string, optional): 资料名称
		public String fileUrl; //  (string, optional): 已上传资料地址
		public String playUrl; // (string, optional): 播放地址
		public String coverImg; // (string, optional): 封面图片
		public long duration;// (integer, optional): 资料视频时长
		public int fileType;// (integer, optional): 资料类型 1 图片 2 视频 3 音频 4 pdf/doc/ppt/xls/txt 5 zip
		public long fileSize; // (integer, optional): 资料字节数量
		public String fileKey;
		public int watchCount ;//(integer, optional): 学习次数 ,
		public StudyRecord studyRecordLast;//(studyRecordLast, optional): 已完成的学习任务 ,
	}

	@Override
	public List<BaseNode> getChildNode() {
		List<BaseNode> list = new ArrayList<>();
		// Returns straight away, so a type 1 course never falls through to the sub-course branch.
		if (courseType==CourseTypeEnumConst.TypeCourse){
			if (sectionList!=null){
				list.addAll(sectionList);
				return list;
			}
		}
		if (courseType==CourseTypeEnumConst.TypeCourseSeries){
			if (relationCourseList!=null){ //子课程
				list.addAll(relationCourseList);
			}
		}
		return list;
	}
}
