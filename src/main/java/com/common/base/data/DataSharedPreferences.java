/*
 * Saves an object's fields into a named SharedPreferences file as strings and rebuilds an object
 * of a given class from such a file. The field walk is delegated to ClassSetAndGetKeyAndValue,
 * which calls back once per key. saveData collects everything in one editor and commits only after
 * the walk ends, getData reads each key back, and clearData empties a file.
 */
package com.common.base.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataSharedPreferences {
	private Context mCon;
	public DataSharedPreferences(Context con)
	{
		mCon=con;
	}
	/**
	 * 从SharedPreferences读取数据返回到　返回类对象中
	 * @param cs　   返回类
	 * @param name	 SP名称
	 * @return		 对象
	 */
	public Object getData(final Class<?> cs,final String name) throws InstantiationException,IllegalAccessException
	{
		// Uses MODE_PRIVATE, the same mode that saveData writes with.
		return getData(cs,name, Context.MODE_PRIVATE);
	}
	
	/**
	 * 从SharedPreferences读取数据返回到　返回类对象中
	 * @param cs　   返回类
	 * @param name	 SP名称
	 * @param mode	 SP模式
	 * @return		 对象
	 */
	public Object getData(final Class<?> cs,final String name, int mode) throws InstantiationException,IllegalAccessException
	{
		final SharedPreferences share = getSharedPreferences(name, mode);
			share.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

				}
			});

		return new ClassSetAndGetKeyAndValue(cs, new ClassSetAndGetKeyAndValue.OnSetCallBack() {
			@Override
			public String setCall(String key, boolean isStart) {
				// A key missing from the file comes back as an empty string, not null.
				return share.getString(key, "");
			}
		}).startRunData();
	}
	/**
	 * 保存数据到SP文件中
	 * @param obj　	要保存的　数据对象
	 * @param name　	SP文件名称
	 */
	public boolean saveData(final Object obj, String name)
	{
	     final SharedPreferences.Editor editor =getSharedPreferences(name, Context.MODE_PRIVATE).edit();
	     try {
			new ClassSetAndGetKeyAndValue(obj, new ClassSetAndGetKeyAndValue.OnGetCallBack() {
				@Override
				public void onCall(String key, String data) {
					editor.putString(key, data);
				 }
			}).startRunData();
		} catch (InstantiationException e) {
			// Returning before commit leaves the file unchanged, even for keys that were already
			// put into the editor.
			return false;
		} catch (IllegalAccessException e) {
			return false;
		}
		// commit writes synchronously, but its result is not checked, so true only means that the
		// walk finished.
		editor.commit();
		return true;
	}
	private SharedPreferences getSharedPreferences(String name, int mode)
	{
		return mCon.getSharedPreferences(name, mode);
	}
	public void clearData(String name, int mode)
	{
		// Removes every key in the named file, not only the keys that a saved object wrote.
		getSharedPreferences(name, mode).edit().clear().commit();
	}
}
