package com.teldatro.weixin.vo;

import com.teldatro.feishu.web.OrganizeVo;
import java.util.List;

import lombok.Data;

@Data
public class UserSaveVo {
    private List<UserVo> users;
    private List<OrganizeVo> deps;
}
