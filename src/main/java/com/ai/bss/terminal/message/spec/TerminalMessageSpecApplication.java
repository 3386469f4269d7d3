/*
 * Starts the Spring Boot application and turns on Spring's cache annotations so that cached bean
 * methods take effect.
 */
package com.ai.bss.terminal.message.spec;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@SpringBootApplication
@EnableCaching
public class TerminalMessageSpecApplication {

    public static void main(String[] args) {
        SpringApplication.run(TerminalMessageSpecApplication.class, args);
    }
}
