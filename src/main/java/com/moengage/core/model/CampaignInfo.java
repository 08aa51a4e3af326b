package com.moengage.core.model;

public class CampaignInfo {
	/**
	 * Channel of Campaign
	 */
	public final DeviceAddConfig channel;

	/**
	 * Title and Message of the Campaign
	 */
	public String title;
	public String message;

	/**
	 * Rich content of the Campaign
	 */
	public final CampaignMeta payload;

	/**
	 * silent or not
	 */
	public final boolean isSilent;

	/**
	 * Initialize the CampaignInfo
	 * with no payload and not silent
	 */
	public CampaignInfo(DeviceAddConfig channel, String title, String message) {
		this(channel, title, message, null, false);
	}

	/**
	 * Initialize the CampaignInfo
	 */
	public CampaignInfo(DeviceAddConfig channel, String title, String message, CampaignMeta payload, boolean isSilent) {
		this.channel = channel;
		this.title = title;
		this.message = message;
		this.payload = payload;
		this.isSilent = isSilent;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || CampaignInfo.class != o.getClass()) return false;

		CampaignInfo that = (CampaignInfo) o;

		if (channel != null ? !channel.equals(that.channel) : that.channel != null) return false;
		if (title != null ? !title.equals(that.title) : that.title != null) return false;
		if (message != null ? !message.equals(that.message) : that.message != null) return false;
		return payload != null ? payload.equals(that.payload) : that.payload == null;
	}
}
