/*
 * Binds feishu.* settings: the API base url given to each client, and app configurations keyed by
 * group id, as in feishu.groups.9.app-id.
 */
package com.teldatro.feishu;

import com.teldatro.weixin.mo.SystemConfigureMo;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties("feishu")
public class FeishuProperties {
    private String openBaseUrl;
    private Map<Integer, SystemConfigureMo> groups;
}
