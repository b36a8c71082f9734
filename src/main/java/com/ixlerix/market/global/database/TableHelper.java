/*
 * Reflection-based access to one SQLite database, where each object maps to the table named after
 * its class's simple name. Columns map to the object's declared fields, which are read and written
 * through getter and setter methods built from the field names. Each insert, update, delete and
 * query call opens the database and calls onCreate with it before using tables. Insert, update and
 * query close the database afterwards. SqlCreateTableBuilder produces the matching CREATE TABLE
 * text for a class. Most reflection errors are caught and ignored, so a field that can't be read
 * or written is skipped or left at its default.
 */
package com.ixlerix.market.global.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlerix.market.global.base.Bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TableHelper extends SQLiteOpenHelper {

	/**
	 * Every helper shares this file name, so all subclasses open the same database.
	 */
	private static final String DBNAME = "ixlerix_database" ;
	protected Context context;
	
	public TableHelper(Context context) {
		// Version 1 with an empty onUpgrade, so raising the version changes no tables.
		super(context, DBNAME, null, 1);
		this.context = context;
	}

	/**
	 * Empty here. Each data method below calls it with the open database before touching tables,
	 * so an override runs on every access, not only when the file is first created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	
	/********************************************************************************
	 * 
	 *   功能描述：同时向db中插入多条数据
	 *   return : long 最后一次插入的结果
	 *   @param List<T> list 数据集合
	 *   
	 *********************************************************************************/
	public <T>long insert (List<T> list) {
		// Only the last insert's result is returned: its row id, or -1 if that insert failed.
		// Earlier failures are hidden, and an empty list returns 0.
		long result = 0 ;
		SQLiteDatabase db = getWritableDatabase();
		onCreate(db);
		for (T t : list) {
			ContentValues values = getContentValues(t);
			// The table is chosen per element from its runtime class, so a mixed list writes into
			// several tables.
			result =db.insert(t.getClass().getSimpleName(), null, values );
		}
		closeDB(db,null);
		return result;
	}

	
	/********************************************************************************
	 * 
	 *   功能描述：向数据表中插入一条数据
	 *   return : long 插入结果
	 *   @param T t 数据对象
	 *   
	 *********************************************************************************/
	public <T>long insert (T t) {
		SQLiteDatabase db = getWritableDatabase();
		onCreate(db);
		ContentValues values = getContentValues(t);
		// -1 if the insert fails, as SQLiteDatabase.insert reports.
		long result = db.insert(t.getClass().getSimpleName(), null, values );
		closeDB(db, null);
		return result;
	}
	
	/********************************************************************************
	 * 
	 *   功能描述：更新表中数据
	 *   return : long 更新结果 
	 *   @param T t 
	 *   @param String whereClause 过滤条件
	 *   @param String[] whereArgs 过滤的值
	 *********************************************************************************/
	public <T extends Bean>long update (T t,String whereClause,String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		onCreate(db);
		ContentValues values = getContentValues(t);
		// Every mapped field is written, so a null String field also sets its column to null.
		// Returns the number of rows changed.
		long num = db.update(t.getClass().getSimpleName(), values, whereClause, whereArgs);
		closeDB(db,null);
		return num;
	}
	
	/********************************************************************************
	 * 
	 *   功能描述：删除表中数据
	 *   return : int 
	 *   @param T t 
	 *   @param String whereClause 过滤条件
	 *   @param String[] whereArgs 过滤的值
	 *   
	 *********************************************************************************/
	public <T extends Bean>int delete(T t,String whereClause,String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		onCreate(db);
		return db.delete(t.getClass().getSimpleName(), whereClause, whereArgs);
	} 

	/**
	 * Builds one object per row with the class's no-arg constructor and sets each field that has a
	 * matching column through its setter. Only String, int, float and boolean fields are filled.
	 * Any exception stops reading and returns the rows built so far, possibly none.
	 */
	public <T> List<T> query(Class<?> c,String[] columns,String selection, String[] selectionArgs,
				String groupBy, String having,String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			onCreate(db);
			String tableName = c.getSimpleName();
			Class<?> clazz = c;
			Field[] fields = clazz.getDeclaredFields();
			cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having,orderBy, limit);
			while (cursor.moveToNext()) {
				Object obj = clazz.newInstance();
				for (Field f : fields) {
					// a field outside the asked columns keeps its default
					if (cursor.getColumnIndex(f.getName()) == -1) continue;
					// Booleans are stored as integers and are read back as false for 0 and true
					// for any other value.
					if (f.getType().getName().indexOf("String") != -1) {
						setFieldValueByName(f.getName(), obj, cursor.getString(cursor.getColumnIndex(f.getName())));
					} else if (f.getType() == int.class) {
						setFieldPrimitiveValueByName(f.getName(), obj, int.class, cursor.getInt(cursor.getColumnIndex(f.getName())));
					} else if (f.getType() == float.class) {
						setFieldPrimitiveValueByName(f.getName(), obj, float.class, cursor.getFloat(cursor.getColumnIndex(f.getName())));
					} else if (f.getType() == boolean.class) {
						setFieldBooleanValueByName(f.getName(), obj, cursor.getInt(cursor.getColumnIndex(f.getName())));
					}
				}
				list.add((T) obj);
			}
		} catch (Exception e) {
			
		}finally {
			closeDB(db, cursor);
		}
		return list;
	}

	/**
	 * Builds a CREATE TABLE IF NOT EXISTS statement named after the text that follows the last dot
	 * of the class name. It has an autoincrement _id key, then one column per field of a known
	 * type. Example: class a.b.Game with int id and String name gives "CREATE TABLE IF NOT EXISTS
	 * Game ( _id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,name text)".
	 */
	public String SqlCreateTableBuilder(String className) { 
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		try {
			Class<?> c = Class.forName(className);
			Field[] fields = c.getDeclaredFields();
			String name = c.getName(); 
			int index = name.lastIndexOf("."); 
			String tableName = name.substring(index + 1); 
			sb.append(tableName+" ( ");			
			sb.append("_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,");
			for (Field f : fields) {
				// The first matching substring of the type name decides the column type; a type
				// that matches none gets no column.
				if (f.getType().getName().indexOf("int") != -1) {
					sb.append(f.getName() + " " );
					sb.append("integer,");
				} else if (f.getType().getName().indexOf("String") != -1) {
					sb.append(f.getName() + " ");
					sb.append("text,");
				} else if (f.getType().getName().indexOf("Bitmap")!=-1){
					sb.append(f.getName() + " ");
					sb.append("blob,");
				} else if (f.getType().getName().indexOf("float") != -1) {
					sb.append(f.getName() + " ");
					sb.append("real,");
				} else if (f.getType().getName().indexOf("boolean")!=-1){
					sb.append(f.getName()+ " " );
					sb.append("integer,");
				} else if (f.getType().getName().toLowerCase().indexOf("byte")!=-1){
					sb.append(f.getName()+ " " );
					sb.append("blob,");
				}
			}		
			// Drops the trailing comma after the last column; the _id column means at least one
			// comma is always there.
			sb.deleteCharAt(sb.length() - 1);		
			sb.append(")");
			return sb.toString();
		} catch (ClassNotFoundException e) {
			// An unknown class name yields an empty string rather than SQL.
			return "";
		}
	}

	/**
     * 将对象转化为字节流
     * @param obj 对象
     * @return o的字节流
     */
    protected <T>byte[] toByteArray (T obj) {  
        // Uses Java serialization; returns null if writing fails, for example when the object
        // isn't Serializable.
        byte[] bytes = null;  
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        try {  
            ObjectOutputStream oos = new ObjectOutputStream(bos);   
            oos.writeObject(obj);  
            oos.flush();   
            bytes = bos.toByteArray ();   
            oos.close();  
            bos.close();  
        } catch (IOException ex) {  
        }  
        return bytes;  
    }  
	
	/** 把byte[]转换为Bitmap */
	protected Bitmap Bytes2Bimap(byte[] b) {
		// Null for null or empty input; decodeByteArray can still return null for data it cannot
		// decode.
		if (b == null || b.length == 0) return null;
		return BitmapFactory.decodeByteArray(b,0, b.length);
	}

	/** 把Bitmap转换为byte[] */
	protected byte[] bitmap2Bytes(Object bm) {
		// PNG is lossless, so the quality of 100 has no effect. Any failure, including an argument
		// that isn't a Bitmap, returns null.
		byte[] bt = null ;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			((Bitmap) bm).compress(Bitmap.CompressFormat.PNG, 100, baos);
			bt = baos.toByteArray();
		} catch (Exception e) {
		}
		return bt;
	}
	
	/**
	 * 通过属性名来设置对象属性的值
	 * 
	 * @param fieldName
	 *            属性名
	 * @param object
	 *            对象
	 * @param value
	 *            值
	 */
	protected void setFieldBooleanValueByName(String fieldName, Object object,
			int value) {
		try {
			// The setter name is "set" plus the capitalized field name; for field "isFree" that is
			// "setIsFree", and if it is missing, "setFree", with the first "is" removed. If
			// neither exists, the error is swallowed and the field keeps its value.
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String setter = "set" + firstLetter + fieldName.substring(1);
			boolean values = true; 
			if (value == 0) {
				values = false;
			}  
			Method method = null;
			try {
				method = object.getClass().getMethod(setter, boolean.class);
			} catch (Exception e) {
				try {
					String firstString = fieldName.replaceFirst("is", "");
					String setString = "set" + firstString.substring(0, 1).toUpperCase() + firstString.substring(1);
					method = object.getClass().getMethod(setString, boolean.class);
				}catch(Exception e2){
				}
			}
			method.invoke(object, values);
		} catch (Exception e) {
		}
	}
    
	/**
	 * 通过属性名来设置对象属性的值
	 * 
	 * @param fieldName
	 *            属性名
	 * @param object
	 *            对象
	 * @param value
	 *            值
	 */
	protected <K,T>void setFieldValueByName(String fieldName, T object, K value) {
		try { 
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String setter = "set" + firstLetter + fieldName.substring(1);
			// The setter is looked up by the value's runtime class, so a String matches
			// setX(String), while a null value throws inside the try and is silently skipped.
			Method method = object.getClass().getMethod(setter,
					new Class[] { value.getClass() });
			method.invoke(object, new Object[] { value });
		} catch (Exception e) {
		}
	}
	
	private void setFieldPrimitiveValueByName(String fieldName, Object object, Class<?> type, Object value) {
		try {
			// Passing the primitive type explicitly lets int.class match setX(int); invoke unboxes
			// the boxed value.
			String setter = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			object.getClass().getMethod(setter, type).invoke(object, value);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 通过实体对象的类型，获取对应的字段属性，及字段属性值
	 * 
	 */
	protected <T> ContentValues getContentValues( T obj) {
		// Returns null for a null object. Only String, int, float and boolean fields become
		// values, each read through its getter.
		ContentValues contentValues = null;
		Class<?> clazz = null;
		if (obj != null) {
			try {
				clazz = Class.forName(obj.getClass().getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			contentValues = new ContentValues();
			Field[] field = clazz.getDeclaredFields();
			for (Field f : field) {
				if (f.getType().getName().indexOf("String") != -1) {
					contentValues.put(f.getName(), (String) getFieldValueByName(f.getName(), obj));
				} else if (f.getType() == int.class) {
					contentValues.put(f.getName(), (Integer) getFieldValueByName(f.getName(), obj));
				} else if (f.getType() == float.class) {
					contentValues.put(f.getName(), (Float) getFieldValueByName(f.getName(), obj));
				} else if (f.getType() == boolean.class) {
					contentValues.put(f.getName(), (Boolean) getFieldValueByName(f.getName(), obj));
				} 
			} 
		}
		return contentValues;
	}
	
	/**
	 * 通过属性名来动态获得对象属性的值
	 * 
	 * @param fieldName
	 *            属性名
	 * @param o
	 *            对象
	 * @return o属性名为fieldName的值
	 */
	protected <T> Object getFieldValueByName(String fieldName, T o) {
		Object value = null;
		try {
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			// The getter is tried in three forms: get plus the name, is plus the name, then is
			// plus the name with its first "is" removed. For field "isHot" that is "getIsHot",
			// "isIsHot", then "isHot". If all three fail, the result is null and stack traces are
			// printed.
			String getter = "get" + firstLetter + fieldName.substring(1);
			Method method = null;
			try {
				method = o.getClass().getMethod(getter);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					getter = "is" + firstLetter + fieldName.substring(1);
					method = o.getClass().getMethod(getter);
				} catch (Exception e2) {
					e2.printStackTrace();
					try {
						String firstString = fieldName.replaceFirst("is", "");
						String getString = "is" + firstString.substring(0, 1).toUpperCase() + firstString.substring(1);
						method = o.getClass().getMethod(getString);
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				}				
			}
			value = method.invoke(o);
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return value;
	}
	 
    /**
     * 关闭数据库
     * @param db 
     * @param cursor
     */
    protected void closeDB(SQLiteDatabase db,Cursor cursor) {
    	// Both checks allow null and already-closed arguments, so this can run from a finally
    	// block whatever state the caller reached.
    	if (cursor != null && !cursor.isClosed()) {
    		cursor.close(); 
    	}
    	if (db != null && db.isOpen()) {
    		db.close();
    	}
    }  
    
}
