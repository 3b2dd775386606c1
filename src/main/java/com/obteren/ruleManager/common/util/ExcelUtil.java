/*
 * Reads the first sheet of an uploaded .xls or .xlsx workbook into a map that holds the title row
 * under "title" and the data rows under "importList". parseToList opens the workbook, sets the
 * shared formula evaluator and passes the sheet to parseSheetToMap. parseSheetToMap takes the
 * first row as the title and turns each later non-blank row into a map from title text to cell
 * text. The title row fixes the columns: they start at its first cell and run while its cells are
 * present, and only those columns are read or checked for blankness.
 */
package com.obteren.ruleManager.common.util;

import com.obteren.ruleManager.mvc.exception.ExcelContextError;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 该类用来从excel导入文件
 * 兼容 97-03格式和2007格式
 */
public class ExcelUtil 
{
	/**
	 * Assigned by parseToList for each workbook and read when formula cells are evaluated, so it
	 * must belong to the workbook currently being read; parseToList is synchronized for that.
	 */
	private static FormulaEvaluator evaluator;
	/**
	 * 解析发送到服务器的excel对象
	 * @param excelFile
	 * @return
	 */
	public static Map parseExcelFile(MultipartFile excelFile)
	{
        Map resDataMap = null;
		//解析文件
		try {
			resDataMap = parseToList(excelFile);
		}catch (Exception e){
			// Every exception, including a missing title row, is replaced here by a general parse
			// error.
			throw new ExcelContextError("解析excel出错");
		}
		return resDataMap;
		
	}

	/**
	 * 解析文件,将excel转换为Map（标题，数据列表）
	 * @param excelFile 文件
	 * @return Map
	 * @throws IOException
	 * @throws InvalidFormatException
	 */


	public static synchronized Map parseToList(MultipartFile excelFile) throws IOException, InvalidFormatException
	{
        Map resMap= new HashMap();
		// A null file yields only an empty importList, with no title entry.
		if(excelFile==null)
        {
            resMap.put("importList",new ArrayList<HashMap<String,Object>>());
            return resMap;
        }
        Workbook workbook;
        try (InputStream in = excelFile.getInputStream()) {
            workbook = WorkbookFactory.create(in);
        }
        // Must be set before parseSheetToMap runs, because getValue evaluates formula cells
        // through it.
        evaluator = workbook.getCreationHelper().createFormulaEvaluator(); //在parseSheetToMap方法外创建一次evaluator即可;
        Sheet sheet = workbook.getSheetAt(0); //只解析第一页

		if(sheet == null)
		    return null;

		//解析所有的数据，保存数据的格式（标题，数据列表）
		List<HashMap<String,Object>> list = parseSheetToMap(sheet);  //以list形式 返回所有的行
		// parseSheetToMap puts the title map first, so after it is removed importList holds only
		// data rows and may be empty.
		if(!list.isEmpty())
        {
            resMap.put("title",list.get(0));   //以标题：一行（一个列表）数据
            list.remove(0);  //获得title以后要删除列表的第一行元素。
            resMap.put("importList",list);
        }


		return resMap;
	}

	/**
	 * 解析excel中sheet数据
	 * @param sheet
	 * @return
	 */
	private static List<HashMap<String,Object>> parseSheetToMap(Sheet sheet){
		
		List<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
		
		int titleLen = 0;
		int titleStart = 0;
		HashMap<String,Object> titleMap = null;
		int start = sheet.getFirstRowNum();
		int end = sheet.getLastRowNum();
		
		for (int i = start; i <= end; i++) {
			if(i == start){
				Row row = sheet.getRow(start);
				
				if(row == null){
					throw new ExcelContextError("Excel标题行不存在");
				}
				
				titleMap = parseRowToTitle(row);
				// titleLen counts title cells only up to the first missing one, and it also bounds
				// every data row.
				titleLen = titleMap.size();
				titleStart = row.getFirstCellNum();
				list.add(titleMap);
				continue;
			}
			Row row = sheet.getRow(i);
			
			// Rows that are absent, or blank within the title's columns, are skipped, so empty
			// rows between data leave no gaps in importList.
			if(row != null && !CheckRowNull(row,titleStart,titleLen)){
			    HashMap map = parseRowToMap(row, titleMap, titleStart);
			    // A row map is empty only when the title row gave no columns.
			    if(!map.isEmpty()){
			    	list.add(map);
				}
			}
		}
		return list;
	}

	/**
	 * 判断行是否为空行，只检查标题栏范围内的单元格
	 * @param row
	 * @return
     */
	private static boolean CheckRowNull(Row row,int titleStart,int titleLen){
		Iterator<Cell> cellItr = row.iterator();
		// Example: with titleStart 1 and titleLen 3, only columns 1 to 3 decide, so a row with
		// text only in columns 0 and 4 counts as blank.
		boolean isBlank = true;
		while (cellItr.hasNext()) {
			Cell c = cellItr.next();
			if (c.getCellType() != Cell.CELL_TYPE_BLANK && StringTools.checkNotNull(getValue(c))) {
				// Cells outside the title's columns are not counted.
				if (c.getColumnIndex() < titleStart || c.getColumnIndex() >= titleStart + titleLen){
					continue;
				}
				isBlank = false;
				break;
			}
		}
		return isBlank;
	}

	
	/**
	 * 解析单元格中的title信息
	 * @param row
	 * @return
	 */
	private static HashMap<String,Object> parseRowToTitle(Row row){
		HashMap<String,Object> line = new HashMap<String,Object>();
		int start = row.getFirstCellNum();
		int end = row.getLastCellNum();

		for (int i = start; i < end; i++) {
			Cell cell = row.getCell(i);
			if(cell == null){
				// Stops at the first gap, so cells in A, B and D give a title of columns A and B
				// only, keyed "0" and "1".
				break;
			}
			// Keys are column indexes as text so that parseRowToMap can look titles up by index;
			// values are each cell's toString text.
			line.put(String.valueOf(i),cell.toString());
		}
		
		return line;
	}
	
	/**
	 * 解析单元格中的数据
	 * @param row
	 * @return
	 */
	private static HashMap<String,Object> parseRowToMap(Row row,Map titleMap,int titleStart){
		
		HashMap<String,Object> line = new HashMap<String,Object>();
		// The title's columns start where the title row's first cell is.
		int start = titleStart;
		int end = start + titleMap.size();
		for (int i = start; i < end; i++) {
				Cell cell = row.getCell(i);
				String key = (String)titleMap.get(i+"");
				// Keyed by title text, so two columns with the same title collapse into one entry
				// and the later column wins; a missing cell gives an empty string.
				line.put(key,getValue(cell));

		}		
		return line;
	}
	
	/**
	 * 获取单个单元格的值
	 * @param cell
	 * @return
	 */
	private static String getValue(Cell cell){
		if(cell == null){
			return "";
		}
        String cellValue = null;
        switch (cell.getCellType()) {
        case Cell.CELL_TYPE_NUMERIC : // 数值型
				// 12.0 becomes "12" and 0.1 stays "0.1". Dates stored as numbers come out as
				// serial numbers.
				BigDecimal fullNumber = BigDecimal.valueOf(cell.getNumericCellValue());
				cellValue = fullNumber.stripTrailingZeros().toPlainString();
            break;

        case Cell.CELL_TYPE_FORMULA: //公式型
            // Formula results that are neither numeric nor text come back null from getCellValue,
            // so getValue can return null here.
            cellValue = getCellValue(evaluator.evaluate(cell)); // 公式转换
            break;
        case Cell.CELL_TYPE_STRING : // 字符串型
            cellValue = cell.getStringCellValue();
            break;
        case Cell.CELL_TYPE_BOOLEAN : //布尔型
            cellValue = String.valueOf(cell.getBooleanCellValue());
            break;
        //对于CELL_TYPE_BLANK，CELL_TYPE_ERROR统一处理
        default :
            cellValue ="";
            break;
        }
		return cellValue;
	}
	
	/**
	 * 针对公式Cell的
	 * @return
	 */
	private static String getCellValue(CellValue cell){
		String cellValue = null;
		switch (cell.getCellType())
		{
			case Cell.CELL_TYPE_NUMERIC : // 数值型
				BigDecimal fullNumber = BigDecimal.valueOf(cell.getNumberValue());
				cellValue = fullNumber.stripTrailingZeros().toPlainString();
				break;
			case Cell.CELL_TYPE_STRING : // 字符串型
				cellValue = cell.getStringValue();
				break;
			default :
				break;
		}
		 return cellValue;
	}
}
