/*
 * Spring Boot test that calls the FeishuMessageApi bean directly, using configured group 1 and a
 * group 9 added through test properties. It covers text sends, task and id recalls, card sends and
 * image upload. Because the bean is called directly, failures arrive as thrown exceptions rather
 * than fail results.
 */
package com.teldatro.feishu;

import static org.junit.jupiter.api.Assertions.*;

import com.teldatro.feishu.sdk.api.FeishuMessageApi;
import com.teldatro.feishu.web.*;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = {"feishu.groups.9.app-id=cli_other", "feishu.groups.9.app-secret=wrong"})
class FeishuMessageApiTest {
    @Autowired
    FeishuMessageApi api;

    @Test
    void sendRecallAndUploadMessages() throws Exception {
        // "u1" plus the single member of department 2 should yield two joined ids.
        assertEquals(2, api.sendMessage(1, "hi", "u1", "2", null).getData().split("\\|").length);
        assertThrows(IllegalStateException.class, () -> api.sendMessageToUser(1, "hi", "nobody"));
        var card = new MessageMo();
        card.setGroupId(1);
        card.setTaskId(7);
        card.setUserId("u1");
        assertEquals("true", api.sendCardTextMessage(card).getData());
        // Recall by task works because the card send above recorded its id under "1:7".
        assertTrue(api.deleteMessageByFeishuTaskId(1, "7").getData());
        card.setMessageIds(List.of(api.sendMessageToUser(1, "hi", "u1").getData()));
        assertTrue(api.deleteWeixinMessagesByIds(card).getData());
        // Recalling the same ids again must report false, since those messages are already
        // deleted.
        assertFalse(api.deleteWeixinMessagesByIds(card).getData());
        card.setGroupId(9);
        assertThrows(RuntimeException.class, () -> api.sendCardTextMessage(card));
        var image = new MessageSendMo();
        image.setGroupId(1);
        image.setImgUrl(Files.writeString(Files.createTempFile("image", ".png"), "x").toUri().toString());
        assertEquals("img_9dd4e461268c8034f5c8564e155c67a6", api.getImgKey(image).getData());
    }
}
