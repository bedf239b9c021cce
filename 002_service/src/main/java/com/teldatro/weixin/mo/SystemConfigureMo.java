/*
 * One group's app settings: group id, code, app id, secret and root department id.
 */
package com.teldatro.weixin.mo;

import lombok.Data;

@Data
public class SystemConfigureMo {
    private Integer groupId;
    private String code;
    private String appId;
    private String appSecret;
    private String rootDeptId;
}
