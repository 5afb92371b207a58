package com.belsario.business.weixin.model;

/**
 * One official account of the QR code list: its name, its host unit, and the URLs of its header
 * image and of its QR code image.
 */
public class WeixinItem {
	private final String name;
	private final String unit;
	private final String headerUrl;
	private final String qrUrl;

	public WeixinItem(String name, String unit, String headerUrl, String qrUrl) {
		this.name = name;
		this.unit = unit;
		this.headerUrl = headerUrl;
		this.qrUrl = qrUrl;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public String getQrUrl() {
		return qrUrl;
	}
}
