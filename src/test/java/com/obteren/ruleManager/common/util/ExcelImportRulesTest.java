/*
 * Checks the Excel import helpers without the web layer: ExcelUtil.parseExcelFile, which reads a
 * sheet into a title map and a list of row maps, and ClassConstruction, which uses the stEnum
 * options to pick columns and turn row maps into beans or field-keyed maps. Sheets are built in
 * memory with TestSheets, in both .xlsx and .xls form. One test parses two uploads on two threads
 * at once and expects each formula to be evaluated against its own workbook.
 */
package com.obteren.ruleManager.common.util;

import static com.obteren.ruleManager.TestSheets.row;
import static com.obteren.ruleManager.TestSheets.upload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obteren.ruleManager.common.enumerate.EnumerateList;
import com.obteren.ruleManager.common.enumerate.EnumerateManager;
import com.obteren.ruleManager.common.enumerate.xmlBean.EnumOption;
import com.obteren.ruleManager.mvc.exception.ExcelContextError;
import com.obteren.ruleManager.mvc.model.HostRuleModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;

class ExcelImportRulesTest {

    @Test
    void excelUtilReadsHeaderRowAndSkipsBlankRowsInBothFormats() throws Exception {
        for (boolean xls : new boolean[]{false, true}) {
            // Row 2 is absent and row 3 holds only a blank string, and both are expected to
            // vanish; the third cell of the b.com row lies past the header and is expected to be
            // dropped.
            Object[][] rows = {row("Host", "Service Type"), row("a.com", 12.0), null, row(" ", null),
                    row("b.com", "news", "beyond the header"), row("c.com", 0.1)};
            Map res = ExcelUtil.parseExcelFile(xls ? upload(new HSSFWorkbook(), "f", "hostRule.xls", rows)
                    : upload("f", "hostRule.xlsx", rows));

            // The title map keys header texts by their column index written as a string, starting
            // at "0".
            assertEquals(Map.of("0", "Host", "1", "Service Type"), res.get("title"));
            // Numeric cells come back as text without a needless decimal part: 12.0 reads as "12",
            // while 0.1 stays "0.1".
            assertEquals(List.of(Map.of("Host", "a.com", "Service Type", "12"),
                    Map.of("Host", "b.com", "Service Type", "news"), Map.of("Host", "c.com", "Service Type", "0.1")),
                    res.get("importList"));
        }
    }

    @Test
    void excelUtilEvaluatesFormulasAgainstTheirOwnUploadWhenTwoAreReadAtOnce() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            Map<String, Future<Set<Object>>> seen = new HashMap<>();
            for (String host : List.of("a.com", "b.com")) {
                // Each file's formula =A2 points at its own host cell, so the only correct Service
                // Type for that file is its own host.
                MockMultipartFile file = upload("f", "hostRule.xlsx", row("Host", "Service Type"), row(host, "=A2"));
                seen.put(host, pool.submit(() -> {
                    Set<Object> values = new HashSet<>();
                    // Fifty parses per thread give the two reads many chances to overlap; a single
                    // value from the other file in either set fails the equality.
                    for (int i = 0; i < 50; i++) {
                        ((List<Map>) ExcelUtil.parseExcelFile(file).get("importList")).forEach(m -> values.add(m.get("Service Type")));
                    }
                    return values;
                }));
            }
            assertEquals(Set.of("a.com"), seen.get("a.com").get());
            assertEquals(Set.of("b.com"), seen.get("b.com").get());
        } finally {
            pool.shutdown();
        }
    }

    @Test
    void excelUtilRefusesWhatIsNoSpreadsheet() {
        // Text bytes under an .xlsx name must be refused with ExcelContextError rather than a raw
        // parser exception.
        assertThrows(ExcelContextError.class, () -> ExcelUtil.parseExcelFile(
                new MockMultipartFile("f", "hostRule.xlsx", null, "text".getBytes())));
    }

    @Test
    void getColumnNeedsEveryHeaderText() {
        EnumerateList hostRule = EnumerateManager.getEnumListById("hostRule");

        // The result follows the option order of hostRule, not the sheet's column order, and a
        // header with no option, such as Extra, is ignored.
        assertEquals(List.of("host", "serviceType", "dataSource"), ClassConstruction.getColumn(
                Map.of("0", "Data Source", "1", "Host", "2", "Service Type", "3", "Extra"), hostRule));
        // Without the Data Source header one option has no column, which is expected to throw.
        assertThrows(ExcelContextError.class,
                () -> ClassConstruction.getColumn(Map.of("0", "Host", "1", "Service Type"), hostRule));
    }

    @Test
    void setClassFillsTheBeanOrRejectsTheRow() {
        // Builds a separate list so the Id option is added without touching the list that
        // getEnumListById returned.
        EnumerateList options = new EnumerateList();
        options.addAll(EnumerateManager.getEnumListById("hostRule"));
        options.add(idOption());

        HostRuleModel model = ClassConstruction.setClass(
                Map.of("Host", "a.com", "Service Type", "video", "Data Source", "crawler", "Id", "12"),
                HostRuleModel.class, options);
        assertEquals("a.com", model.getHost());
        assertEquals("video", model.getServiceType());
        // The text "12" is converted to the bean's numeric id, while "1.5" in the third call
        // cannot be and throws ExcelContextError.
        assertEquals(12, model.getId());

        // A blank Service Type makes setClass return null, which marks the row as rejected instead
        // of failing the import.
        assertNull(ClassConstruction.setClass(
                Map.of("Host", "a.com", "Service Type", " ", "Data Source", "crawler", "Id", "12"),
                HostRuleModel.class, options));
        assertThrows(ExcelContextError.class, () -> ClassConstruction.setClass(
                Map.of("Host", "a.com", "Service Type", "video", "Data Source", "crawler", "Id", "1.5"),
                HostRuleModel.class, options));
    }

    @Test
    void setMapKeysRowsByFieldNameOrRejectsThem() {
        EnumerateList browserRule = EnumerateManager.getEnumListById("browserRule");

        // Keys of the result are the option values, so the header Browser becomes browser; an
        // empty cell gives null instead of a map.
        assertEquals(Map.of("browser", "Chrome"), ClassConstruction.setMap(Map.of("Browser", "Chrome"), browserRule));
        assertNull(ClassConstruction.setMap(Map.of("Browser", ""), browserRule));
    }

    /**
     * EnumOption has only getters, so key and value are set by reflection to map an Id header to
     * the bean field id.
     */
    private static EnumOption idOption() {
        EnumOption id = new EnumOption();
        ReflectionTestUtils.setField(id, "key", "Id");
        ReflectionTestUtils.setField(id, "value", "id");
        return id;
    }
}
