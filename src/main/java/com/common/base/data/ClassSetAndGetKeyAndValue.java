/*
 * Copies an object's plain fields to and from text by reflection, one field at a time. The
 * constructor chosen fixes the mode and leaves exactly one callback non-null. startRunData then
 * walks the fields once. It either reads each value out to OnGetCallBack, or asks OnSetCallBack
 * for text that setField parses into the field's type.
 */
package com.common.base.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Walks the declared instance fields of a class, keyed by field name. Built with a class and an
 * OnSetCallBack, it makes a new instance and fills each field from the text the callback returns;
 * built with an object and an OnGetCallBack, it hands each field's value to the callback as text.
 */
public class ClassSetAndGetKeyAndValue {

    public interface OnSetCallBack {
        /**
         * Returns the stored text for the field named key; isStart is true for the first field.
         */
        String setCall(String key, boolean isStart);
    }

    public interface OnGetCallBack {
        void onCall(String key, String data);
    }

    private final Class<?> cls;
    private final Object source;
    private final OnSetCallBack setCallBack;
    private final OnGetCallBack getCallBack;

    public ClassSetAndGetKeyAndValue(Class<?> cls, OnSetCallBack callBack) {
        this.cls = cls;
        this.source = null;
        this.setCallBack = callBack;
        this.getCallBack = null;
    }

    public ClassSetAndGetKeyAndValue(Object source, OnGetCallBack callBack) {
        this.cls = source.getClass();
        this.source = source;
        this.setCallBack = null;
        this.getCallBack = callBack;
    }

    /**
     * Returns the filled new instance, or the source object after its fields were handed on. An
     * empty or unparsable text leaves the field at its default.
     */
    public Object startRunData() throws InstantiationException, IllegalAccessException {
        // Set mode needs a no-argument constructor that cls can reach; without one, the reflection
        // exception propagates to the caller.
        Object target = source != null ? source : cls.newInstance();
        boolean first = true;
        // Only fields declared by cls itself are walked, not inherited ones. Their order is
        // whatever reflection returns, which is not guaranteed.
        for (Field field : cls.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Static, final and compiler-made fields are skipped and never count as the first
            // field.
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
                continue;
            }
            // Lets private fields be read and written.
            field.setAccessible(true);
            if (getCallBack != null) {
                Object value = field.get(target);
                // A null value becomes empty text, so the get callback never receives null.
                getCallBack.onCall(field.getName(), value == null ? "" : String.valueOf(value));
            } else {
                String text = setCallBack.setCall(field.getName(), first);
                if (text != null && !text.isEmpty()) {
                    setField(target, field, text);
                }
            }
            // isStart is true only for the first field that reaches a callback.
            first = false;
        }
        return target;
    }

    private static void setField(Object target, Field field, String text) throws IllegalAccessException {
        // Matches the exact declared type; any other type, such as a list or nested object, is
        // left untouched. A parse failure keeps the current value: "12a" for an int stays 0 on a
        // new instance. Booleans never fail, and any text but "true" (in any case), such as "1",
        // gives false.
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                field.set(target, text);
            } else if (type == int.class || type == Integer.class) {
                field.set(target, Integer.parseInt(text));
            } else if (type == long.class || type == Long.class) {
                field.set(target, Long.parseLong(text));
            } else if (type == float.class || type == Float.class) {
                field.set(target, Float.parseFloat(text));
            } else if (type == double.class || type == Double.class) {
                field.set(target, Double.parseDouble(text));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(target, Boolean.parseBoolean(text));
            }
        } catch (NumberFormatException ignored) {
        }
    }
}
