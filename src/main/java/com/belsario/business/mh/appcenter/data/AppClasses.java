package com.belsario.business.mh.appcenter.data;

import com.belsario.book.view.BookCardActivity;
import com.belsario.book.view.LibraryActivity;
import com.belsario.business.mh.microblog.view.BolgListActivity;
import com.belsario.business.weixin.view.ListWeixin;
import com.belsario.classroom.view.IdleClassroomActivity;
import com.belsario.onecard.view.OneCardActivity;
import com.belsario.questionnaire.view.QuestionNaireActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * The screen that opens each APP_SERVICE item, by the item's id. An id with no screen of its own
 * opens the web page screen on the item's url.
 */
public class AppClasses {

	public static Class getActivityClass(int id) {
		switch (id) {
		case 101:// 图书馆
			return LibraryActivity.class;
		case 102:// 借书证
			return BookCardActivity.class;
		case 103:// 空闲教室
			return IdleClassroomActivity.class;
		case 104:// 一卡通
			return OneCardActivity.class;
		case 105:// 问卷调查
			return QuestionNaireActivity.class;
		case 106:// 公众号
			return ListWeixin.class;
		case 107:// 校园微博
		case 202:// 学校资讯: the school's accounts and their posts
			return BolgListActivity.class;
		case 203:// 学校风景: the school's official accounts, with their pictures
			return ListWeixin.class;
		default:
			return WebModuleOaActivity.class;
		}
	}
}
