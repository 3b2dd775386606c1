/*
 * Starts the whole application on a random port and checks behaviour visible right after startup:
 * the enum mapping, the /test page, the Redis check endpoint's console output, the enum manager's
 * main method, and the asynchronous notifier. The output-capture extension lets two tests read
 * what the code prints to standard out. The notifier test runs a throwaway JDK HTTP server and
 * points the AsyncHttpUtil bean at it through reflection, so no real notifier is needed.
 */
package com.obteren.ruleManager;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obteren.ruleManager.common.enumerate.EnumerateManager;
import com.obteren.ruleManager.common.enumerate.xmlBean.EnumOption;
import com.obteren.ruleManager.common.util.AsyncHttpUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.ReflectionTestUtils;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class RuleManagerApplicationTests {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private ApplicationContext context;

    @Test
    void startsAndReadsImportColumnsFromEnumMapping() {
        // The macRule options must come back in header order, so the value list is exactly ["mac",
        // "brand"]; a reordered or extra enumOption fails this.
        List<String> values = EnumerateManager.getEnumListById("macRule").stream().map(EnumOption::getValue).toList();

        assertEquals(List.of("mac", "brand"), values);
    }

    @Test
    void testPageRenders() {
        ResponseEntity<String> page = rest.getForEntity("/test", String.class);

        assertEquals(200, page.getStatusCode().value());
        assertThat(page.getBody()).contains("Rule manager is running.");
    }

    @Test
    void redisCheckIsPrinted(CapturedOutput output) {
        // Seeds hash a with field b so the check endpoint has something to find; the finally block
        // deletes the key so later tests and runs start clean.
        redis.opsForHash().put("a", "b", "1");
        try {
            // Only output printed after this offset counts, so text printed during startup or by
            // earlier tests cannot satisfy the check.
            int before = output.getOut().length();
            assertEquals(200, rest.getForEntity("/appRuleManagerController/test", String.class).getStatusCode().value());
            assertThat(output.getOut().substring(before).lines()).contains("true");
        } finally {
            redis.delete("a");
        }
    }

    @Test
    void enumerateManagerMainPrintsAList(CapturedOutput output) {
        EnumerateManager.main(new String[0]);

        // Only checks that the printed list holds an option whose value is protocolId, in the form
        // EnumOption.toString renders.
        assertThat(output.getOut()).contains("value='protocolId'");
    }

    @Test
    void notifierIsCalledAgainUntilItAnswers204() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the OS pick a free port; the handler records each request's method and URI
        // and answers 204 to every call except the eleventh, which gets 500.
        HttpServer notifier = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        notifier.createContext("/", exchange -> {
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(calls.incrementAndGet() == 11 ? 500 : 204, -1);
            exchange.close();
        });
        notifier.start();
        try {
            AsyncHttpUtil util = context.getBean(AsyncHttpUtil.class);
            // Rewrites the target host and port on the context's singleton bean, so every call
            // below goes to the local server.
            ReflectionTestUtils.setField(util, "BI_STAT_IP", "localhost");
            ReflectionTestUtils.setField(util, "BI_STAT_PORT", String.valueOf(notifier.getAddress().getPort()));
            for (int i = 0; i < 10; i++) {
                util.sendHttpAsyncToNotifier();
            }
            // The eleventh call is the one answered 500; it must still return in under half a
            // second, so any retry must not block the caller.
            long start = System.nanoTime();
            util.sendHttpAsyncToNotifier();
            assertThat(System.nanoTime() - start).isLessThan(500_000_000L);
            // Polls up to 100 times at 100 ms, about ten seconds, until twelve requests have
            // arrived: ten answered 204, the eleventh answered 500, and one repeat of it answered
            // 204.
            for (int i = 0; i < 100 && paths.size() < 12; i++) {
                Thread.sleep(100);
            }
            // Exactly twelve identical GETs: a 204 ends each call and the single 500 causes one
            // repeat, so an extra retry or a different path fails the equality.
            assertEquals(Collections.nCopies(12, "GET /notifier/rule/"), paths);
        } finally {
            notifier.stop(0);
        }
    }
}
