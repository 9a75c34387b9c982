/*
 * Starts the Spring Boot application and also scans the packages "unnamed" and "src.main.java" for
 * annotated servlets, filters and listeners.
 */
package com;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;

@SpringBootApplication
@ServletComponentScan({ "unnamed", "src.main.java" })
public class DemoApplication {

    public static void main(String[] args) {
        SpringApplication.run(DemoApplication.class, args);
    }

}
