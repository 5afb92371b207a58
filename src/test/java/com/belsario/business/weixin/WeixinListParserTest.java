/*
 * Checks that WeixinListParser.parse throws dom4j's DocumentException for a plain-text reply that
 * is not XML.
 */
package com.belsario.business.weixin;

import com.belsario.business.weixin.parser.WeixinListParser;

import org.dom4j.DocumentException;
import org.junit.Test;

public class WeixinListParserTest {

    @Test(expected = DocumentException.class)
    public void aReplyThatIsNotXmlThrows() throws Exception {
        WeixinListParser.parse("暂无公众号");
    }
}
