package com.teldatro.feishu;

import static org.junit.jupiter.api.Assertions.*;

import com.teldatro.feishu.service.TokenService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = {"feishu.groups.9.app-id=cli_demo", "feishu.groups.9.app-secret=wrong"})
class TokenServiceTest {
    @Autowired
    TokenService tokenService;

    @Test
    void tenantTokenOnlyForKnownSecret() {
        assertFalse(tokenService.getTenantAccessToken(1).isBlank());
        assertThrows(IllegalStateException.class, () -> tokenService.getTenantAccessToken(9));
    }
}
