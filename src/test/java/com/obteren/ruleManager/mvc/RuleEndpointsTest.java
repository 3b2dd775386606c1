/*
 * Drives each rule import and query endpoint through MockMvc against the real database and Redis,
 * then checks the stored rows, the Redis hashes the imports publish, and the filtered, paged and
 * counted query results. Private helpers post one sheet per rule kind and assert its correct and
 * error counts, so a test can import first and inspect afterwards. Table t_tc gives each imported
 * value an id, and most published hashes map a value or host to such an id, which tcId looks up.
 * The last tests cover restoring Redis from its backup, file-name and header checks, id reuse
 * across imports and table-name validation.
 */
package com.obteren.ruleManager.mvc;

import static com.obteren.ruleManager.TestSheets.row;
import static com.obteren.ruleManager.TestSheets.upload;
import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.mvc.exception.ExcelContextError;
import com.obteren.ruleManager.mvc.exception.ExcelNameNotRight;
import com.obteren.ruleManager.mvc.service.CommonService;

import jakarta.servlet.ServletException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The imports, queries and Redis restore of the service over MockMvc, on the local MariaDB and
 * Redis; then the rules they rest on.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class RuleEndpointsTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private CommonService commonService;
    @Autowired
    private RedisString redisString;

    /**
     * The part name must match the field each endpoint reads, which differs per import.
     */
    private ResultActions post(String path, MockMultipartFile file) throws Exception {
        return mvc.perform(multipart(path).file(file));
    }

    /**
     * Params are read as name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
     */
    private ResultActions query(String path, String... params) throws Exception {
        var request = get(path);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * The id is cast to text so it compares directly with the strings Redis holds; queryForObject
     * throws unless exactly one row matches, so each triple must be unique.
     */
    private String tcId(String fileName, String column, String val) {
        return jdbc.queryForObject("SELECT CAST(id AS CHAR) FROM t_tc WHERE fileName = ? AND columnName = ? AND val = ?",
                String.class, fileName, column, val);
    }

    private Map<Object, Object> hash(String key) {
        return redis.opsForHash().entries(key);
    }

    /**
     * The first row has a numeric Protocol ID cell, 101.0, which must be stored as "101"; the row
     * with an empty App Name is the one rejected and comes back in err_list keyed by its header
     * text.
     */
    private void importAppRules() throws Exception {
        post("/appRuleManagerController/appRuleImport", upload("excelFile", "appRule.xlsx",
                row("Protocol ID", "App Name", "Latest Info", "App Info", "Company", "Rule Versions", "Priority",
                        "Category", "Category ID", "ID Method"),
                row(101.0, "WeChat", "v8", "chat", "Tencent", "3", "1", "IM", "1", "dpi"),
                row("102", "QQ", "v9", "chat", "Tencent", "2", "1", "IM", "1", "dpi"),
                row("103", "Youku", "v1", "video", "Alibaba", "1", "2", "Video", "2", "dpi"),
                row("104", "", "v1", "video", "Alibaba", "1", "2", "Video", "2", "dpi")))
                .andExpect(jsonPath("$.cor_num").value(3))
                .andExpect(jsonPath("$.err_num").value(1))
                .andExpect(jsonPath("$.err_list[0]['Protocol ID']").value("104"));
    }

    private void importHostKeywordRules(String path) throws Exception {
        // The unite route reads the part excelFile, the dedicated route excelFile_hostkeyword; the
        // row with an empty Keyword is the rejected one.
        post(path, upload(path.startsWith("/unite") ? "excelFile" : "excelFile_hostkeyword", "hostKeywordRule.xlsx",
                row("Host", "Keyword", "Type"), row(" search.example.com", "q", "search"),
                row("shop.example.com", "kw", "shop"), row("x.com", "", "shop")))
                .andExpect(jsonPath("$.cor_num").value(2)).andExpect(jsonPath("$.err_num").value(1));
    }

    private void importHostRules() throws Exception {
        // The first host is mixed case and is expected lower-cased in the published hash; the row
        // with an empty Data Source is the rejected one.
        post("/hostRuleManagerController/siteRuleImport", upload("excelFile_ter", "hostRule.xlsx",
                row("Host", "Service Type", "Data Source"), row("Video.EXAMPLE.com", "video", "crawler"),
                row("news.example.com", "news", "manual"), row("tv.example.com", "video", "manual"),
                row("bad.example.com", "news", "")))
                .andExpect(jsonPath("$.cor_num").value(3)).andExpect(jsonPath("$.err_num").value(1));
    }

    private void importKeywordRules() throws Exception {
        post("/keywordRuleManagerController/keywordRuleImport", upload("exceFile_keyWord", "keywordRule.xlsx",
                row("Keyword", "Type"), row("football", "sport"), row("tennis", "sport"), row("election", "news"),
                row(null, "news")))
                .andExpect(jsonPath("$.cor_num").value(3)).andExpect(jsonPath("$.err_num").value(1));
    }

    private void importOs(String... names) throws Exception {
        // Row 0 holds the OS header and each name takes the next row, so three names give four
        // rows and a correct count of three.
        Object[][] rows = new Object[names.length + 1][];
        rows[0] = row("OS");
        for (int i = 0; i < names.length; i++) {
            rows[i + 1] = row(names[i]);
        }
        post("/systemRuleManagerController/systemRuleImport", upload("excelFile_system", "systemRule.xlsx", rows))
                .andExpect(jsonPath("$.cor_num").value(names.length));
    }

    private void importTerminalVersions() throws Exception {
        post("/terminalRuleManagerController/terminalVersionRuleImport", upload("excelFile_ter", "terRule.xlsx",
                row("Model Name", "Type"), row("Mate 40", "phone"), row("iPad Air", "pad"), row("P50", "phone"),
                row("X1", " ")))
                .andExpect(jsonPath("$.cor_num").value(3)).andExpect(jsonPath("$.err_num").value(1));
    }

    private void importMacs() throws Exception {
        // The first and third MACs share a brand, so the brand hash ends with two entries while
        // the MAC hash has three.
        post("/terminalRuleManagerController/terminalMACRuleImport", upload("excelFile_ter", "macRule.xlsx",
                row("MAC", "Brand"), row("aa:bb:cc", "华为"), row("dd:ee:ff", "Apple"), row("11:22:33", "华为")))
                .andExpect(jsonPath("$.cor_num").value(3)).andExpect(jsonPath("$.err_num").value(0));
    }

    @Test
    void appRuleImportStoresItsRows() throws Exception {
        importAppRules();

        assertEquals(List.of("WeChat", "QQ", "Youku"),
                jdbc.queryForList("SELECT appChName FROM t_info_appRule ORDER BY id", String.class));
        assertEquals("101", jdbc.queryForObject("SELECT protocolId FROM t_info_appRule WHERE id = 1", String.class));
    }

    @Test
    void appRuleRelationImportStoresAndPublishesAPRelationOnly() throws Exception {
        // The 104 row has no App Group cell and is rejected.
        post("/appRuleManagerController/appRuleRelationImport", upload("excelFile", "APRelation.xlsx",
                row("App ID", "App Group"), row("101", "chat"), row("102", "chat"), row("103", "video"), row("104")))
                .andExpect(jsonPath("$.cor_num").value(3)).andExpect(jsonPath("$.err_num").value(1));
        // Snapshot taken before the IBMRelation import, to show that file stores its row without
        // touching app_rules.
        Map<Object, Object> published = hash("app_rules");
        post("/appRuleManagerController/appRuleRelationImport", upload("excelFile", "IBMRelation.xlsx",
                row("App ID", "App Group"), row("201", "g1"))).andExpect(jsonPath("$.cor_num").value(1));

        // Each app id maps to the t_tc id of its group, so 101 and 102 share the id of chat.
        assertEquals(Map.of("101", tcId("APRelation", "appGroup", "chat"), "102", tcId("APRelation", "appGroup", "chat"),
                "103", tcId("APRelation", "appGroup", "video")), published);
        assertEquals(published, hash("app_rules"));
        // Only the three correct rows reach t_APRelation.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM t_APRelation", Integer.class));
        assertEquals("g1", jdbc.queryForObject("SELECT appGroup FROM t_IBMRelation WHERE appId = '201'", String.class));
    }

    @Test
    void browserRuleImportPublishesBrowserIds() throws Exception {
        // The first browser appears twice and all three rows count as correct, but the hash keeps
        // one entry per browser.
        post("/browserRuleManagerController/browserRuleImport", upload("excelFile_browser", "browserRule.xlsx",
                row("Browser"), row("Chrome"), row("Firefox"), row("Chrome")))
                .andExpect(jsonPath("$.cor_num").value(3));

        assertEquals(Map.of("Chrome", tcId("browserRule", "browser", "Chrome"),
                "Firefox", tcId("browserRule", "browser", "Firefox")), hash("browser_id_rules"));
    }

    @Test
    void hostKeywordRuleImportPublishesJsonPerHost() throws Exception {
        importHostKeywordRules("/hostKeywordRuleManagerController/hostKeywordRuleImport");

        // The leading space of the first host is gone from the published key, and each value is
        // the row's keyword and type as JSON.
        assertEquals(Map.of("search.example.com", "{\"keyword\":\"q\",\"type\":\"search\"}",
                "shop.example.com", "{\"keyword\":\"kw\",\"type\":\"shop\"}"), hash("host_keyword_rules"));
    }

    @Test
    void siteRuleImportPublishesServiceTypeIds() throws Exception {
        importHostRules();

        // Hosts with the same service type share one JSON value holding that type's t_tc id.
        String video = "{\"type\":\"" + tcId("hostRule", "serviceType", "video") + "\"}";
        assertEquals(Map.of("video.example.com", video, "tv.example.com", video,
                "news.example.com", "{\"type\":\"" + tcId("hostRule", "serviceType", "news") + "\"}"),
                hash("host_type_rules"));
    }

    @Test
    void keywordRuleImportStoresItsRows() throws Exception {
        importKeywordRules();

        // Rows come back in id order, and the row without a keyword is absent.
        assertEquals(List.of("football:sport", "tennis:sport", "election:news"),
                jdbc.queryForList("SELECT CONCAT(keyword, ':', type) FROM t_keywordRule ORDER BY id", String.class));
    }

    @Test
    void systemRuleImportPublishesOsIds() throws Exception {
        importOs("Android", "iOS");

        // Each OS name maps to its own t_tc id.
        assertEquals(Map.of("Android", tcId("systemRule", "os", "Android"), "iOS", tcId("systemRule", "os", "iOS")),
                hash("os_id_rules"));
    }

    @Test
    void terminalVersionRuleImportPublishesTypeIds() throws Exception {
        importTerminalVersions();

        String phone = "{\"type\":\"" + tcId("terRule", "type", "phone") + "\"}";
        // Model names are published lower-cased, each keyed to JSON holding its type's t_tc id.
        assertEquals(Map.of("mate 40", phone, "p50", phone,
                "ipad air", "{\"type\":\"" + tcId("terRule", "type", "pad") + "\"}"), hash("device_rules"));
    }

    @Test
    void terminalMACRuleImportPublishesBrandIds() throws Exception {
        importMacs();

        String huawei = tcId("macRule", "brand", "华为");
        String apple = tcId("macRule", "brand", "Apple");
        // MACs are published upper-cased, so aa:bb:cc becomes AA:BB:CC, while brand_id_rules maps
        // each brand name to its id.
        assertEquals(Map.of("AA:BB:CC", huawei, "11:22:33", huawei, "DD:EE:FF", apple), hash("mac_brand_rules"));
        assertEquals(Map.of("华为", huawei, "Apple", apple), hash("brand_id_rules"));
    }

    @Test
    void uniteImportStoresWithoutPublishing() throws Exception {
        // Clears the hash first, so hasKey can only be true if this import wrote it.
        redis.delete("host_keyword_rules");

        importHostKeywordRules("/uniteImport");

        // TRIM keeps the check independent of whether the stored host kept its leading space.
        assertEquals(List.of("search.example.com", "shop.example.com"),
                jdbc.queryForList("SELECT TRIM(host) FROM t_tmp_hostKeywordRule ORDER BY id", String.class));
        assertFalse(redis.hasKey("host_keyword_rules"));
    }

    @Test
    void queryAppRulesFiltersPagesAndCountsPerCategory() throws Exception {
        importAppRules();

        // With from 1 and size 1 the second stored app is returned, yet cateNum counts both rows
        // of category 1, so counts ignore paging.
        query("/appRuleManagerController/queryAppRules", "from", "1", "size", "1")
                .andExpect(jsonPath("$.content[*].appChName", contains("QQ")))
                .andExpect(jsonPath("$.cateNum[?(@.cateId == '1')].num", contains(2)));
        // The keyword is padded with spaces and still matches, and cateNum then counts only the
        // one matching row.
        query("/appRuleManagerController/queryAppRules", "queryKeyWord", " Q ", "cateId", "1")
                .andExpect(jsonPath("$.content[*].appChName", contains("QQ")))
                .andExpect(jsonPath("$.cateNum[*].num", contains(1)));
    }

    @Test
    void queryBrowserRulesFiltersAndCounts() throws Exception {
        // Reuses the browser import test as setup, including its hash assertion.
        browserRuleImportPublishesBrowserIds();

        // A partial name matches, and count reflects only the filtered rows.
        query("/browserRuleManagerController/queryBrowserRules", "queryKeyword", "fire")
                .andExpect(jsonPath("$.content[*].browserId", contains(tcId("browserRule", "browser", "Firefox"))))
                .andExpect(jsonPath("$.count").value(1));
    }

    @Test
    void queryHostKeywordRulesFiltersAndCountsPerType() throws Exception {
        // Rows stored through the unite route, which publishes nothing, are expected to be found
        // by this query.
        importHostKeywordRules("/uniteImport");

        query("/hostKeywordRuleManagerController/queryHostKeywordRules", "queryKeyword", "kw")
                .andExpect(jsonPath("$.content[*].host", contains("shop.example.com")))
                .andExpect(jsonPath("$.cateNum[*].type", contains("shop")));
        query("/hostKeywordRuleManagerController/queryHostKeywordRules", "type", "search", "size", "5")
                .andExpect(jsonPath("$.content[*].keyword", contains("q")));
    }

    @Test
    void queryHostRulesFiltersPagesAndCountsPerServiceType() throws Exception {
        importHostRules();

        // Of the two video hosts, from 1 returns the second, and the stored row carries a creation
        // time; cateNum still counts both.
        query("/hostRuleManagerController/queryHostRules", "type", "video", "from", "1")
                .andExpect(jsonPath("$.content[*].host", contains("tv.example.com")))
                .andExpect(jsonPath("$.content[0].createTime").isNotEmpty())
                .andExpect(jsonPath("$.cateNum[*].num", contains(2)));
        query("/hostRuleManagerController/queryHostRules", "queryKeyWord", "news")
                .andExpect(jsonPath("$.content[*].dataSource", contains("manual")));
    }

    @Test
    void queryKeywordRulesFiltersPagesCountsAndGroups() throws Exception {
        importKeywordRules();

        // This endpoint answers with list and groupTypes where the others use content and cateNum;
        // count is 2 although only one row is returned.
        query("/keywordRuleManagerController/queryKeywordRules", "type", "sport", "size", "1")
                .andExpect(jsonPath("$.list[*].keyword", contains("football")))
                .andExpect(jsonPath("$.count").value(2))
                .andExpect(jsonPath("$.groupTypes[*].num", contains(2)));
        query("/keywordRuleManagerController/queryKeywordRules", "queryKeyWord", "elect")
                .andExpect(jsonPath("$.list[*].type", contains("news")));
    }

    @Test
    void querySystemRulesFiltersAndCounts() throws Exception {
        importOs("Android", "iOS", "Linux");

        // From 1 with size 1 returns the second stored OS name, while count covers all three rows.
        query("/systemRuleManagerController/querySystemRules", "from", "1", "size", "1")
                .andExpect(jsonPath("$.content[*].os", contains("iOS")))
                .andExpect(jsonPath("$.count").value(3));
        query("/systemRuleManagerController/querySystemRules", "queryKeyword", "lin")
                .andExpect(jsonPath("$.content[*].osId", contains(tcId("systemRule", "os", "Linux"))));
    }

    @Test
    void queryTerminalVersionRulesFiltersAndCountsPerType() throws Exception {
        importTerminalVersions();

        // Both phone models come back, in stored order.
        query("/terminalRuleManagerController/queryTerminalVersionRules", "type", "phone")
                .andExpect(jsonPath("$.content[*].modelName", contains("Mate 40", "P50")))
                .andExpect(jsonPath("$.cateNum[*].num", contains(2)));
        query("/terminalRuleManagerController/queryTerminalVersionRules", "queryKeyWord", "ipad")
                .andExpect(jsonPath("$.content[*].type", contains("pad")));
    }

    @Test
    void queryTerminalMACRulesFiltersByBrandAndCountsPerBrand() throws Exception {
        importMacs();

        // With size 1 only one MAC of the brand is returned, while cateNum still counts both MACs
        // of that brand.
        query("/terminalRuleManagerController/queryTerminalMACRules", "type", "华为", "size", "1")
                .andExpect(jsonPath("$.content[*].mac", contains("aa:bb:cc")))
                .andExpect(jsonPath("$.cateNum[*].num", contains(2)));
        query("/terminalRuleManagerController/queryTerminalMACRules", "queryKeyWord", "dd")
                .andExpect(jsonPath("$.content[*].brand", contains("Apple")));
    }

    @Test
    void recoverRedisPutsTheBackupBack() throws Exception {
        // Each import is expected to copy the current hash to a backup before replacing it, so
        // after the second import the backup holds the first state.
        importOs("Android");
        Map<Object, Object> first = hash("os_id_rules");
        importOs("iOS");

        // The key is the file name systemRule, not the hash name; the first restore answers true,
        // while a second restore and an unknown key both answer false.
        query("/recoverRedis", "key", "systemRule").andExpect(content().string("true"));
        assertEquals(first, hash("os_id_rules"));
        query("/recoverRedis", "key", "systemRule").andExpect(content().string("false"));
        query("/recoverRedis", "key", "unknown").andExpect(content().string("false"));
    }

    @Test
    void importsRefuseOtherFileNames() {
        // Each import checks the upload's file name, so rules.xlsx must be refused with
        // ExcelNameNotRight, which MockMvc rethrows wrapped in a ServletException.
        Map<String, String> imports = Map.of("/appRuleManagerController/appRuleImport", "excelFile",
                "/hostRuleManagerController/siteRuleImport", "excelFile_ter",
                "/terminalRuleManagerController/terminalVersionRuleImport", "excelFile_ter",
                "/terminalRuleManagerController/terminalMACRuleImport", "excelFile_ter",
                "/keywordRuleManagerController/keywordRuleImport", "exceFile_keyWord");
        imports.forEach((path, field) -> {
            ServletException e = assertThrows(ServletException.class,
                    () -> post(path, upload(field, "rules.xlsx", row("Host"), row("a.com"))));
            assertInstanceOf(ExcelNameNotRight.class, e.getCause());
        });
    }

    @Test
    void importRefusesAHeaderRowWithoutAConfiguredHeaderText() {
        // The file name passes, since the cause is not ExcelNameNotRight, but the header Group has
        // no configured option, so the import fails on content.
        ServletException e = assertThrows(ServletException.class, () -> post("/uniteImport",
                upload("excelFile", "UIRelation.xlsx", row("App ID", "Group"), row("301", "g3"))));

        assertInstanceOf(ExcelContextError.class, e.getCause());
    }

    @Test
    void tcIdsStayForValuesImportedAgainAndGoWithTheirValues() throws Exception {
        importOs("Android", "iOS");
        String android = tcId("systemRule", "os", "Android");

        // The second import drops the second name and adds a new one; the name imported again
        // keeps its id, and the dropped name's t_tc row is gone.
        importOs("Android", "Linux");

        assertEquals(android, tcId("systemRule", "os", "Android"));
        assertEquals(List.of("Android", "Linux"), jdbc.queryForList(
                "SELECT val FROM t_tc WHERE fileName = 'systemRule' AND columnName = 'os' ORDER BY id", String.class));
    }

    @Test
    void generalRouteRefusesTableNamesOutsideWordCharacters() {
        Map<String, String> row = Map.of("browser", "Chrome");

        // The fileName must be checked before any SQL is built; the semicolon and space put it
        // outside word characters.
        assertThrows(ExcelNameNotRight.class, () -> commonService.dbStoreExcelObject(List.of("browser"), List.of(row),
                Map.of("fileName", "browserRule;DROP")));
    }

    @Test
    void putMapForRegionBacksUpThenReplacesAndIgnoresEmptyMaps() {
        // Starts and ends with no test keys, so earlier runs cannot leak into the result.
        redis.delete(List.of("rules_test", "rules_test_bak"));
        try {
            redisString.putMapForRegion("rules_test", Map.of("a", "1", "b", "2"));
            redisString.putMapForRegion("rules_test", Map.of("c", "3"));
            // An empty map is expected to change nothing, neither the hash nor its backup.
            redisString.putMapForRegion("rules_test", new HashMap<>());

            assertEquals(Map.of("c", "3"), hash("rules_test"));
            // The backup key is the region name plus _bak and holds the contents from before the
            // last non-empty replacement.
            assertEquals(Map.of("a", "1", "b", "2"), hash("rules_test_bak"));
        } finally {
            redis.delete(List.of("rules_test", "rules_test_bak"));
        }
    }
}
