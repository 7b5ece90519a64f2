/*
 * Holds one push message as a value object that is copied field by field into a database row by
 * toContentValues and rebuilt from query cursors through its setters, and that can also travel
 * through Java serialization. The title and body setters turn blank text into null. The thumbnail
 * bitmap is kept out of default serialization and is written and read as PNG bytes instead, with
 * size caps applied whenever it is set.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.util.BitmapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 消息。
 * 
 */
public final class Message2 implements Serializable {

	/**
	 * Row key assigned by the database; toContentValues leaves it out, so an insert gets a fresh
	 * value, and readers set it from the _id column.
	 */
	private long id;

	/**
	 * 消息的唯一packetID。
	 */
	private String packetId;

	/**
	 * 消息的序列号。
	 */
	private String serialNumber;

	/**
	 * 发送日期。
	 */
	private long sendDate;

	/**
	 * 收到消息的日期。
	 */
	private long receivedDate;

	/**
	 * 消息所属的APPID。
	 */
	private String appId;

	/**
	 * 消息的发送者信息。
	 */
	private String sender;

	/**
	 * 消息的接收者信息。
	 */
	private String receiver;

	/**
	 * 是否为收到的消息。
	 */
	private boolean incoming;

	/**
	 * 是否已读。
	 */
	private boolean read;

	/**
	 * 消息的标题。
	 */
	private String title;

	/**
	 * 消息的内容主体。
	 */
	private String body;
	private String mKey;

	private String uri;

	/**
	 * 消息中可能包含的附件地址。
	 */
	private String attachmentLink;
	
	/**
	 * 消息中附件在本地的地址。
	 */
	private String attachmentLocalLink;

	/**
	 * 消息附件的类型。
	 */
	private String attachmentType;

	private String tabId;

	private int status;
	private int tryCount;

	/**
	 * Transient because Bitmap is not serializable; writeObject and readObject carry it as PNG
	 * bytes instead.
	 */
	private transient Bitmap thumbnail; // blob

	/**
	 * Starts at 0, the same default the database upgrade gives this column for older rows.
	 */
	private int mType = 0;

	public Message2() {

	}

	/**
	 * Goes through setBody, so blank content is stored as null.
	 */
	public void setContent(String body) { setBody(body); }

	public void setTime(long time) { setSendDate(time); }

	public long getTime() { return getSendDate(); }

	public void setCustomizeTabId(String tabId) { setTabId(tabId); }

	public void setAttachmentUri(String uri) { setAttachmentLocalLink(uri); }

	public void setAttachmentPath(String path) { setAttachmentLink(path); }

	public void setMType(int mType) {
		this.mType = mType;
	}

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public long getSendDate() {
		return sendDate;
	}

	public void setSendDate(long sendDate) {
		this.sendDate = sendDate;
	}

	public long getReceivedDate() {
		return receivedDate;
	}

	public void setThumbnail(Bitmap thumbnail) {
		// a bitmap's size should be not greater than 200000 bytes.
		long size = thumbnail == null ? 0 : thumbnail.getHeight()
				* thumbnail.getWidth() * 4;
		// The size estimate is four bytes per pixel: a 200x250 bitmap gives 200000 and is kept,
		// while a 250x250 one gives 250000 and is ignored, leaving any earlier thumbnail in place.
		// A null argument counts as size 0 and clears the thumbnail.
		if (size <= 200000) {
			this.thumbnail = thumbnail;
		}
	}

	public void setReceivedDate(long receivedDate) {
		this.receivedDate = receivedDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setTryCount(int tryCount) {
		this.tryCount = tryCount;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public void setThumbnailBytes(byte[] bytes) {
		// Byte arrays that are null, empty or longer than 200000 bytes clear the thumbnail.
		// Otherwise they are decoded, and decodeByteArray returns null for data it cannot read.
		if (bytes != null && bytes.length > 0 && bytes.length <= 200000) {
			if (bytes != null && bytes.length > 0) {
				Bitmap image = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
				this.thumbnail = image;

			}
		} else
			this.thumbnail = null;
	}

	public boolean isRead() {
		return read;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// Null or whitespace-only titles, such as "  ", become null, so a blank title is never
		// kept.
		if (title != null && title.trim().length() > 0) {
			this.title = title;
		} else {
			this.title = null;
		}
	}

	public int getMType() {
		return mType;
	}

	public void setMKey(String mkey){
		this.mKey=mkey;
		
	}
	
	public String getMKey(){
		return mKey;
	}
	
	public void setBody(String body) {
		// Same rule as setTitle: blank or null text is stored as null.
		if (body != null && body.trim().length() > 0) {
			this.body = body;
		} else {
			this.body = null;
		}
	}

	public String getBody() {
		return body;
	}

	public long getId() {
		return id;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	/**
	 * These keys must match the column names the database class selects. The row id is omitted so
	 * the insert assigns one. isIncoming is stored as 1 or 0, while read goes in as a boolean.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("packetID", packetId);
		cv.put("serialNumber", serialNumber);
		cv.put("sendDate", sendDate);
		cv.put("receivedDate", receivedDate);
		cv.put("appID", appId);
		cv.put("title", title);
		cv.put("body", body);
		cv.put("sender", sender);
		cv.put("uri", uri);
		cv.put("read", read);
		cv.put("tabID", tabId);
		cv.put("receiver", receiver);
		cv.put("isIncoming", incoming ? 1 : 0);
		cv.put("attachmentLink", attachmentLink);
		cv.put("attachmentLocalLink", attachmentLocalLink);
		cv.put("attachmentType", attachmentType);
		cv.put("status", status);
		cv.put("tryCount", tryCount);
		// The thumbnail may be null; what gets stored then depends on toPngBytes.
		cv.put("thumbnail", BitmapUtils.toPngBytes(thumbnail));
		cv.put("mType", mType);
		cv.put("mKey", mKey);

		return cv;
	}

	public void setAttachmentLink(String attachmentLink) {
		this.attachmentLink = attachmentLink;
	}	
	
	public void setAttachmentLocalLink(String attachmentLocalLink) {
		this.attachmentLocalLink = attachmentLocalLink;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public String getAttachmentLink() {
		return attachmentLink;
	}

	public String getAttachmentLocalLink() {
		return attachmentLocalLink;
	}

	public String getAttachmentType() {
		return attachmentType;
	}



	public Bitmap getThumbnail() {
		return thumbnail;
	}

	/**
	 * Writes the default fields first, then the thumbnail as PNG bytes or null; readObject must
	 * read them back in this same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(thumbnail == null ? null : BitmapUtils.toPngBytes(thumbnail));
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		// Reuses the size check, so a serialized thumbnail larger than 200000 bytes comes back as
		// null.
		setThumbnailBytes((byte[]) in.readObject());
	}

}
