/*
 * Spring Boot entry point; main starts a context that scans this package and its sub-packages for
 * the services, controller and properties.
 */
package com.teldatro.feishu;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FeishuApplication {
    public static void main(String[] args) {
        SpringApplication.run(FeishuApplication.class, args);
    }
}
