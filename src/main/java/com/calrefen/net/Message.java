/*
 * Holds one network message (type, sender, receiver, title, payload bytes, send time, reply flag
 * and named string attributes) and converts it to and from a length-prefixed binary form. Object
 * payloads are stored as UTF-8 JSON through Json, and the typed getContent overloads decode them
 * back. getBytes writes each set field as a one-byte MessageFlag tag followed by its data, then
 * puts the body size in front. parse walks the same tags and checks every read against the array
 * bounds with hasBytes. It returns null on any framing mismatch.
 */
package com.calrefen.net;

import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;
import com.calrefen.utils.ByteUtils;
import com.calrefen.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Message {

	/**
	 * getType falls back to this when type is null or empty, so getBytes always writes a Type
	 * field.
	 */
	public static final String TYPE_DEFAULT = "default";

	public static final String TYPE_CLIENT = "client";
	
	public static final String TYPE_WHO_ONLINE = "online_clients";
	
	public static final String TYPE_NOTIFICATION = "notification";
	
	public static final String TYPE_LOCATION = "location";

	private String messageId;
	private String type;
	private String sender;
	private String receiver;
	private String title;
	private byte[] content;
	private Date sendTime;
	private Map<String, String> attributes;

	/**
	 * Serialized as a single byte after the RequiredReply tag, and parse treats only the byte
	 * value 1 as true.
	 */
	private boolean requiredReply = false;

	public Message() {
	}

	public Message(String type, Object content) {
		this.type = type;
		this.setContent(content);
	}

	/**
	 * A String passed as content resolves to setContent(Object), so it is stored as serialized
	 * JSON, unlike the three-argument String constructor, which encodes the text as is.
	 */
	public Message(String type, String receiver, Object content, boolean requiredReply) {
		this.type = type;
		this.receiver = receiver;
		this.setContent(content);
		this.requiredReply = requiredReply;
	}

	/**
	 * Empty or null content leaves the payload null. An unknown charset name throws here instead
	 * of being printed and swallowed.
	 */
	public Message(String type, String receiver, String content, String charset, boolean requiredReply) throws UnsupportedEncodingException {
		this.type = type;
		this.receiver = receiver;
		if (!StringUtils.isNullOrEmpty(content)) {
			this.content = content.getBytes(charset);
		}
		this.requiredReply = requiredReply;
	}

	/**
	 * The encoding failure cannot occur with utf-8, since every Java platform must support that
	 * charset.
	 */
	public Message(String type, String content, boolean requiredReply) {
		this.type = type;
		try {
			this.setContent(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.requiredReply = requiredReply;
	}

	public Message(String type, String receiver, byte[] content, boolean requiredReply) {
		this.type = type;
		this.receiver = receiver;
		this.content = content;
		this.requiredReply = requiredReply;
	}

	public Message(String type, byte[] content, boolean requiredReply) {
		this.type = type;
		this.content = content;
		this.requiredReply = requiredReply;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getType() {
		return StringUtils.isNullOrEmpty(type) ? TYPE_DEFAULT : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public byte[] getContent() {
		return content;
	}

	/**
	 * Returns null for both a missing and an empty payload.
	 */
	public String getContent(String charset) throws UnsupportedEncodingException {
		byte[] _temp = this.getContent();
		return _temp != null && _temp.length > 0 ? new String(_temp, charset) : null;
	}

	/**
	 * Decodes the payload as UTF-8 and hands the text to Json.fromJson. An encoding failure is
	 * printed and yields null.
	 */
	public <T> T getContent(Class<T> clazz) {
		T content = null;
		try {
			String json = this.getContent("utf-8");
			content = (T) Json.fromJson(json, clazz);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}

	public <T> T getContent(T obj) {
		T content = null;
		try {
			String json = this.getContent("utf-8");
			content = (T) Json.fromJson(json, obj);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * A null argument leaves the current payload untouched instead of clearing it. Byte arrays
	 * reach the byte[] overload instead, because overload resolution picks the more specific type.
	 */
	public void setContent(Object content) {
		if (content != null) {
			Json json = new Json();
			json.setUnicodeEncode(false);
			String str = json.serialize(content);
			try {
				this.setContent(str, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty text is ignored, so this cannot clear a payload; only setContent(byte[]) with null
	 * does.
	 */
	public void setContent(String content, String charset) throws UnsupportedEncodingException {
		if (!StringUtils.isNullOrEmpty(content)) {
			this.content = content.getBytes(charset);
		}
	}

	/**
	 * When unset, each call builds a fresh Date from the clock, so getBytes stamps the moment of
	 * serialization.
	 */
	public Date getSendTime() {
		return sendTime == null ? new Date(System.currentTimeMillis()) : sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getAttribute(String name) {
		return attributes != null && attributes.containsKey(name) ? attributes.get(name) : null;
	}

	public void setAttribute(String name, String attribute) {
		if (attributes == null) {
			//使用LinkedHashMap保存的时候按顺序存，并且迭代的时候按存入时的顺序排列。
			//使用HashMap则是基于hashing码的原理，他的迭代顺序是不定，没有明显规律的。
			attributes = new LinkedHashMap<String, String>();
		}
		// Setting an existing name replaces its value but keeps its position, and that position is
		// the order getBytes writes attributes in.
		attributes.put(name, attribute);
	}

	public boolean isRequiredReply() {
		return requiredReply;
	}

	public void setRequiredReply(boolean requiredReply) {
		this.requiredReply = requiredReply;
	}

	/**
	 * Tags are written with stream.write(int), which emits only the low byte, and parse compares
	 * them as signed bytes. Values must therefore stay within 1..127.
	 */
	private enum MessageFlag {
		MessageId(1), Type(2), Sender(3), Receiver(4), Title(5), Content(6), SendTime(7), RequiredReply(8), Attribute(9);

		private final int value;

		private MessageFlag(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	public byte[] getBytes() throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		// String fields are written only when non-empty, as tag, 4-byte length, UTF-8 bytes. parse
		// accepts the fields in any order.
		if (!StringUtils.isNullOrEmpty(this.getMessageId())) {
			stream.write(MessageFlag.MessageId.getValue());
			byte[] bytes = this.getMessageId().getBytes("utf-8");
			byte[] length = ByteUtils.getBytes(bytes.length);
			stream.write(length);
			stream.write(bytes);
		}

		if (!StringUtils.isNullOrEmpty(this.getType())) {
			stream.write(MessageFlag.Type.getValue());
			byte[] bytes = this.getType().getBytes("utf-8");
			byte[] length = ByteUtils.getBytes(bytes.length);
			stream.write(length);
			stream.write(bytes);
		}

		if (!StringUtils.isNullOrEmpty(this.getSender())) {
			stream.write(MessageFlag.Sender.getValue());
			byte[] bytes = this.getSender().getBytes("utf-8");
			byte[] length = ByteUtils.getBytes(bytes.length);
			stream.write(length);
			stream.write(bytes);
		}

		if (!StringUtils.isNullOrEmpty(this.getReceiver())) {
			stream.write(MessageFlag.Receiver.getValue());
			byte[] bytes = this.getReceiver().getBytes("utf-8");
			byte[] length = ByteUtils.getBytes(bytes.length);
			stream.write(length);
			stream.write(bytes);
		}

		if (!StringUtils.isNullOrEmpty(this.getTitle())) {
			stream.write(MessageFlag.Title.getValue());
			byte[] bytes = this.getTitle().getBytes("utf-8");
			byte[] length = ByteUtils.getBytes(bytes.length);
			stream.write(length);
			stream.write(bytes);
		}

		// Raw bytes with no charset conversion, so binary payloads round-trip unchanged.
		if (this.content != null && this.content.length > 0) {
			stream.write(MessageFlag.Content.getValue());
			byte[] length = ByteUtils.getBytes(this.content.length);
			stream.write(length);
			stream.write(this.content);
		}

		// Always written: the tag followed by an eight-byte millisecond time with no length field.
		Date sendTime = this.getSendTime();
		long time = sendTime.getTime();
		byte[] bytes = ByteUtils.getBytes(time);
		stream.write(MessageFlag.SendTime.getValue());
		stream.write(bytes);

		// Always written as the tag plus one byte, again with no length field.
		stream.write(MessageFlag.RequiredReply.getValue());
		stream.write(this.isRequiredReply() ? 1 : 0);

		// Each attribute is tag, name length, value length, then the name and value bytes. A null
		// or empty value is written as length 0 with no bytes, and parse turns it back into null.
		if (attributes != null && attributes.size() > 0) {
			for (Map.Entry<String, String> entry : attributes.entrySet()) {
				String name = entry.getKey();
				String value = entry.getValue();
				byte[] nameBytes = name.getBytes("utf-8");
				byte[] valueBytes = null;
				if (!StringUtils.isNullOrEmpty(value)) {
					valueBytes = value.getBytes("utf-8");
				}
				byte[] nameLength = ByteUtils.getBytes(nameBytes.length);
				byte[] valueLength = ByteUtils.getBytes(valueBytes == null ? 0 : valueBytes.length);
				stream.write(MessageFlag.Attribute.getValue());
				stream.write(nameLength);
				stream.write(valueLength);
				stream.write(nameBytes);
				if (valueBytes != null) {
					stream.write(valueBytes);
				}
			}
		}

		// The prefix counts only the body. Example: a message with just the default type and no
		// time set gives Type 1+4+7=12, SendTime 1+8=9 and RequiredReply 2, so the prefix holds 23
		// and the result is 27 bytes.
		byte[] result = ByteUtils.concat(ByteUtils.getBytes(stream.size()), stream.toByteArray());
		stream.close();
		return result;
	}

	/**
	 * Any bytes after the prefixed body are ignored.
	 */
	public static Message parse(byte[] message) throws UnsupportedEncodingException {
		int pos = 0;
		if (message == null || message.length < 4) {
			return null;
		}
		
		int length = ByteUtils.getInteger(message, pos);
		
		// skip leading zero-length prefixes
		while (length == 0 && message.length - 4 > pos) {
			// Advances one byte at a time, not four, reading a fresh four-byte value at each
			// offset.
			length = ByteUtils.getInteger(message, ++pos);
		}
		
		// The body must fit after the prefix at pos. A negative length from a corrupt prefix is
		// rejected here as well.
		if (length < 0 || length > message.length - pos - 4) {
			return null;
		}

		Message result = new Message();
		pos += 4;
		int len;

		int total = 0;

		// total counts consumed body bytes. The check after the loop rejects a body that ends
		// early or whose last field overshoots the prefix.
		while (pos < message.length && total < length) {
			byte flag = message[pos];
			if (flag == MessageFlag.RequiredReply.getValue()) {
				if (!hasBytes(message, pos, 2)) {
					return null;
				}
				result.setRequiredReply(message[pos + 1] == 1);
				total += 2;
				pos += 2;
				continue;
			} else {
				// Every other tag needs four bytes after it. For SendTime these are only the first
				// half of its time, so that len value is replaced below.
				if (!hasBytes(message, pos + 1, 4)) {
					return null;
				}
				len = ByteUtils.getInteger(message, pos + 1);
			}

			// Unknown tags also pass this check and are skipped as tag, length and payload.
			if (flag != MessageFlag.SendTime.getValue() && flag != MessageFlag.Attribute.getValue() && !hasBytes(message, pos + 5, len)) {
				return null;
			}

			if (flag == MessageFlag.MessageId.getValue()) {
				result.setMessageId(new String(message, pos + 5, len, "utf-8"));
			}

			if (flag == MessageFlag.Type.getValue()) {
				result.setType(new String(message, pos + 5, len, "utf-8"));
			} else if (flag == MessageFlag.Sender.getValue()) {
				result.setSender(new String(message, pos + 5, len, "utf-8"));
			} else if (flag == MessageFlag.Receiver.getValue()) {
				result.setReceiver(new String(message, pos + 5, len, "utf-8"));
			} else if (flag == MessageFlag.Title.getValue()) {
				result.setTitle(new String(message, pos + 5, len, "utf-8"));
			} else if (flag == MessageFlag.Content.getValue()) {
				result.setContent(ByteUtils.slice(message, pos + 5, len));
			} else if (flag == MessageFlag.SendTime.getValue()) {
				if (!hasBytes(message, pos + 1, 8)) {
					return null;
				}
				// Setting len to 4 makes the shared step advance 5 + 4 = 9 bytes: the tag plus the
				// eight-byte time.
				len = 4;
				result.setSendTime(new Date(ByteUtils.getLong(message, pos + 1)));
			} else if (flag == MessageFlag.Attribute.getValue()) {
				if (!hasBytes(message, pos + 5, 4)) {
					return null;
				}
				int valueLen = ByteUtils.getInteger(message, pos + 5);
				if (!hasBytes(message, pos + 9, len) || !hasBytes(message, pos + 9 + len, valueLen)) {
					return null;
				}
				String name = new String(message, pos + 9, len, "utf-8");
				String value = null;
				if (valueLen > 0) {
					value = new String(message, pos + 9 + len, valueLen, "utf-8");
				}
				result.setAttribute(name, value);
				// For example, name "Hello" (5 bytes) with value "你好" (6 UTF-8 bytes) consumes 9 +
				// 5 + 6 = 20 bytes.
				pos += 9 + len + valueLen;
				total += len + 9 + valueLen;
				continue;
			}

			total += len + 5;
			pos += 5 + len;
		}
		if (total != length) {
			return null;
		}
		return result;
	}

	/**
	 * Written as offset <= length - count, so the sum cannot overflow. For example, a 10-byte
	 * array at offset 6 allows count 4 but not 5.
	 */
	private static boolean hasBytes(byte[] message, int offset, int count) {
		return offset >= 0 && count >= 0 && offset <= message.length - count;
	}

	/**
	 * Round-trips a message with two attributes through getBytes and parse, then logs the decoded
	 * content.
	 */
	public static void main(String[] args) {
		try {
			Message message1 = new Message("张三1", "李四2", "你好吗？你在哪里呀，abcd".getBytes("utf-8"), true);
			message1.setAttribute("Hello", "你好");
			message1.setAttribute("Word", "虽然 iPhone 6 以及 iPhone 6 Plus 要等到9月19日才会正式发售，不过真机已经开始出现在中国和越南。根据 Dan Tri 网站报告，iPhone 6 以及 iPhone 6 Plus 出现在越南的红河餐馆，一位美联社的记者确认了手机的真实性。");
			Message temp = Message.parse(message1.getBytes());
			Logger.debug(new String(temp.getContent(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
