/*
 * Turns rows of Java values into an in-memory workbook and wraps its bytes as a multipart upload
 * for the import tests.
 */
package com.obteren.ruleManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Builds the first sheet of an .xlsx upload: a Double becomes a numeric cell, a String starting
 * with "=" a formula, null no cell, and null in place of a row an absent row.
 */
public class TestSheets {

    public static MockMultipartFile upload(String field, String fileName, Object[]... rows) throws IOException {
        return upload(new XSSFWorkbook(), field, fileName, rows);
    }

    /**
     * Writes into whichever workbook is passed and closes it afterwards; an HSSFWorkbook gives
     * .xls bytes, the other overload .xlsx, and the file name is used as given.
     */
    public static MockMultipartFile upload(Workbook workbook, String field, String fileName, Object[]... rows)
            throws IOException {
        try (Workbook wb = workbook) {
            org.apache.poi.ss.usermodel.Sheet sheet = wb.createSheet();
            for (int i = 0; i < rows.length; i++) {
                // Skipping without creating a row keeps later rows at their array index, so a null
                // at index 2 leaves sheet row 2 absent.
                if (rows[i] == null) {
                    continue;
                }
                Row row = sheet.createRow(i);
                for (int j = 0; j < rows[i].length; j++) {
                    if (rows[i][j] instanceof Double) {
                        row.createCell(j).setCellValue((Double) rows[i][j]);
                    } else if (rows[i][j] instanceof String formula && formula.startsWith("=")) {
                        // POI takes formula text without the leading =, so "=A2" is stored as the
                        // formula A2.
                        row.createCell(j).setCellFormula(formula.substring(1));
                    } else if (rows[i][j] != null) {
                        // Any value that is neither Double nor String fails this cast with
                        // ClassCastException.
                        row.createCell(j).setCellValue((String) rows[i][j]);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            wb.write(out);
            return new MockMultipartFile(field, fileName, "application/octet-stream", out.toByteArray());
        }
    }

    /**
     * Lets tests write row("Host", "a.com"); the varargs array itself is returned.
     */
    public static Object[] row(Object... cells) {
        return cells;
    }
}
