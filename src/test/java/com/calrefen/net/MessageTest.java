package com.calrefen.net;

import com.calrefen.utils.ByteUtils;

import java.sql.Date;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessageTest {
    public static class Note {
        public String title;
        public int count;
    }

    @Test
    public void framesAndParsesEveryPart() throws Exception {
        Note note = new Note();
        note.title = "通知";
        note.count = 2;
        Message message = new Message(Message.TYPE_NOTIFICATION, "user1", note, true);
        message.setMessageId("m1");
        message.setSender("server");
        message.setTitle("标题");
        message.setSendTime(new Date(1500000000123L));
        message.setAttribute("k", "值");
        message.setAttribute("empty", null);
        byte[] bytes = message.getBytes();
        assertEquals(bytes.length - 4, (int) ByteUtils.getInteger(bytes, 0));

        Message parsed = Message.parse(bytes);
        assertEquals("m1", parsed.getMessageId());
        assertEquals(Message.TYPE_NOTIFICATION, parsed.getType());
        assertEquals("server", parsed.getSender());
        assertEquals("user1", parsed.getReceiver());
        assertEquals("标题", parsed.getTitle());
        assertEquals(1500000000123L, parsed.getSendTime().getTime());
        assertTrue(parsed.isRequiredReply());
        assertEquals("值", parsed.getAttribute("k"));
        assertNull(parsed.getAttribute("empty"));
        Note content = parsed.getContent(Note.class);
        assertEquals("通知", content.title);
        assertEquals(2, content.count);
    }

    @Test
    public void truncatedOrEmptyFramesGiveNoMessage() throws Exception {
        byte[] bytes = new Message("text", "内容", false).getBytes();
        assertNull(Message.parse(Arrays.copyOf(bytes, bytes.length - 3)));
        assertNull(Message.parse(new byte[]{0, 0}));
    }
}
