/*
 * Boots the Spring application from this package, with auto-configuration, component scanning and
 * scheduled tasks enabled by the annotations below.
 */
package com.obteren.ruleManager;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class RuleManagerApplication {

	public static void main(String[] args) {
		SpringApplication.run(RuleManagerApplication.class, args);
	}

}
