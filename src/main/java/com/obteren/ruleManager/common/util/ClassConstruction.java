/*
 * Maps parsed Excel rows onto beans or field maps using an EnumerateList whose option keys are
 * column title texts and whose option values are field names. getColumn checks that each option
 * key appears among the title texts; setClass and setMap read each option's cell from a row map
 * keyed by title text.
 */
package com.obteren.ruleManager.common.util;

import com.obteren.ruleManager.common.enumerate.EnumerateList;
import com.obteren.ruleManager.common.enumerate.xmlBean.EnumOption;
import com.obteren.ruleManager.mvc.exception.ExcelContextError;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 通过反射构造对象
 */
public class  ClassConstruction
{
	/**
	 * Returns the option values in list order and fails at the first key not found among the title
	 * map's values.
	 */
	public static  List<String> getColumn(Map<String,String> title,EnumerateList enumerateList)
	{
		List<String> columns = new ArrayList<String>();
		for (EnumOption enumOption : enumerateList) {
			String key = enumOption.getKey();
			if(!title.containsValue(key))
			{
				throw new ExcelContextError("excel中title名称映射关系不存在");
			}
			columns.add(enumOption.getValue());
		}
		return columns;
	}

	/**
	 * 获得Excel表中的要设置的值并构造一个Object的新对象<T>
	 * @param stringObjectMap  （列索引：列的value）
	 * @param clazz
	 * @param ruleImport
	 * @param <T>
	 * @return
	 */
	public static <T> T setClass(Map<String,Object> stringObjectMap,Class<T> clazz, EnumerateList ruleImport)
	{
		T t = null;
		try
		{
			t=clazz.newInstance();
		}catch(Exception e){
			throw new RuntimeException("对象构造异常",e);
		}

		for (int i= 0;i < ruleImport.size(); i++) {
			EnumOption enumOption = ruleImport.get(i);

			//获得对应属性的值
			String str =(String) stringObjectMap.get(enumOption.getKey());

			// When StringTools.checkNotNull rejects a mapped cell, the whole row yields null and
			// the partly filled object is dropped.
			if(!StringTools.checkNotNull(str))
				return null;
			try
			{
				//获得对应属性的属性名
				String val = enumOption.getValue();

				// The field must be declared on clazz itself, and a public setter named after it
				// must take exactly its type; for example, option value ruleName of type Long
				// gives setRuleName(Long), called with Long.valueOf of the cell text.
				Field field = clazz.getDeclaredField(val);
				//数值型字段需要单独转换
				Object obj = doForTempValue(str,field.getType());
				//字符串首位大写
				val = val.substring(0, 1).toUpperCase()+val.substring(1,val.length());
				//获取setter方法
				Method method = clazz.getMethod("set"+val, field.getType());
				method.invoke(t, obj);
			}catch(Exception e){
				// Any lookup, conversion or invoke failure, such as text 1.5 for an Integer field,
				// comes out as ExcelContextError.
				throw new ExcelContextError("字段及表title名称映射关系：值不匹配",e);
			}
		}
		return t;
	}

	/**
	 * 对字段类型是数值型（Integer、Long、Double）的数据特殊处理，其余按字符串返回
	 * @param str
	 * @param type
	 * @return
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	private static Object doForTempValue(String str,Class type) throws IllegalAccessException, InstantiationException {
		if (type==Integer.class) {
			return Integer.valueOf(str);
		}
		if (type==Long.class) {
			return Long.valueOf(str);
		}
		if (type==Double.class) {
			return Double.valueOf(str);
		}
		return str;
	}





	/**
	 * 初始化要拆入excel中的值
	 * @param stringObjectMap
	 * @param ruleImport
	 * @return
	 */
	public static HashMap<String,String> setMap(Map<String,Object> stringObjectMap, EnumerateList ruleImport)
	{
		HashMap<String,String> map = new HashMap<String, String>();

		for (int i= 0;i < ruleImport.size(); i++) {
			EnumOption enumOption = ruleImport.get(i);

			String str = (String) stringObjectMap.get(enumOption.getKey());

			if(!StringTools.checkNotNull(str))
				return null;
			//获得对应属性的属性名
			String val = enumOption.getValue();
			// Keys the cell text by field name; like setClass, it returns null at the first
			// rejected cell.
			map.put(val,str);
		}
		return map;
	}

}
