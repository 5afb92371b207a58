/*
 * Turns a salary XML string into a SalaryInfo. It reads the string with dom4j's SAXReader, with
 * external entity processing turned off where the parser supports that. It then copies the text of
 * fixed child elements from each msg element under the root into one SalaryInfo. When there are
 * several msg elements, the last one's values remain; when there is none, a SalaryInfo with
 * nothing set is returned.
 */
package com.belsario.salary.xml;

import android.content.Context;

import com.belsario.core.util.LogUtil;
import com.belsario.salary.model.SalaryInfo;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class SalaryXmlParser {
	
	/**
	 * 解析工资信息
	 * @param context
	 * @param xmlString
	 * @return
	 * @throws DocumentException
	 */
	public static SalaryInfo parseSalary(Context context,String xmlString) throws DocumentException {
		SAXReader reader=new SAXReader();
		// Each feature is set separately, and an unsupported one throws SAXException. That
		// exception is swallowed, so the rest of the parsing still runs.
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时按默认方式解析
		}
		// getBytes() uses the platform default charset, which is UTF-8 on Android. Malformed XML
		// makes read throw DocumentException to the caller.
		Document document = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
		Element root=document.getRootElement();
		SalaryInfo data=new SalaryInfo();
		// Every msg element writes into the same data object, so each field ends up holding the
		// value from the last msg.
		for (Iterator<Element> it=root.elementIterator("msg");it.hasNext();) {
			Element element=it.next();
			// 解析基本工资 
			data.setXj(element.elementText("xj").toString());
			// The text is logged both as read and as stored, with an empty tag.
			LogUtil.log("", "xj = " + element.elementText("xj").toString());
			LogUtil.log("", "xj = " + data.getXj());
			// 解析辅助工资
			data.setFubu(element.elementText("fubu").toString());
			// 解析物价补贴
			data.setWj(element.elementText("wj").toString() );
			LogUtil.log("", "wj = " + element.elementText("wj").toString());
			LogUtil.log("", "wj = " + data.getWj());
			// 解析校内津贴-正
			data.setZb(element.elementText("zb").toString());
			// 解析校内津贴-附
			data.setShb(element.elementText("shb").toString());
			// 解析其他收入-岗位津贴
			data.setGw(element.elementText("gw").toString());
			// 解析其他收入-书应应发数
			data.setSyys(element.elementText("syys").toString());
			// 解析其他收入-省级联动
			data.setSfje(element.elementText("sfje").toString());
			// 解析其他收入-校级联动
			data.setJgh(element.elementText("jgh").toString());
			// 解析其他收入-地方补贴
			data.setSf(element.elementText("sf").toString());
			// 解析应发合计
			data.setYfhj(element.elementText("yfhj").toString());
			// 解析代扣 -房补
			data.setFb(element.elementText("fb").toString());
			// 解析 书应报销
			data.setSybx(element.elementText("sybx").toString());
			// 解析自来水防腐费
			data.setFfyf(element.elementText("ffyf").toString());
			// 解析 独生子女奖励费
			data.setTz(element.elementText("tz").toString());
			// 解析 独生子女独生费
			data.setDf(element.elementText("df").toString());
			// 解析 扣款合计
			data.setKkhj(element.elementText("kkhj").toString());
			// 解析其他扣款
			data.setQtkk(element.elementText("qtkk").toString());
			// 解析社保缴费比例
			data.setBl(element.elementText("bl").toString());
			// 分割符
			data.setFgf(element.elementText("fgf").toString());
			// 最低工资
			data.setGt(element.elementText("gt").toString());
			// 公积金
			data.setGjj(element.elementText("gjj").toString());
			// 解析实发工资
			data.setSk(element.elementText("sk").toString());
		}
		return data;
	}
}
