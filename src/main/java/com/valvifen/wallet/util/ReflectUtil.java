/*
 * Reads a field value by a dotted path such as "a.b.c", starting from an object or from a Class
 * for static fields. resolveFieldPath walks the path and returns the last Field together with the
 * object that owns it. getFieldValue then reads that field.
 */
package com.valvifen.wallet.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectUtil {
    
    
    /**
     * Every exception is swallowed, so a failed lookup also returns null and cannot be told apart
     * from a field that holds null.
     */
    public static Object getFieldValue(Object object, String fieldChains){
        Object result = null;
        try {
            Object[] resolve = resolveFieldPath(object, fieldChains);
            if( null == resolve){
                throw new NoSuchFieldException("field: " + fieldChains);
            }
            
            Field field = (Field)resolve[0];
            field.setAccessible(true);
            result = field.get(resolve[1]);
        } catch (Exception e) {
        }
        return result;
  }
    
    /**
     * A static field moves the walk to its declared type without reading it. An instance field is
     * read and the walk continues on the value's runtime class. An instance field that comes after
     * a static one, or first when a Class is passed, is read with a null owner and throws
     * NullPointerException.
     */
    public static Object[] resolveFieldPath(Object classOrObject, String name) throws IllegalAccessException, NoSuchFieldException {
        Object obj = (classOrObject instanceof Class) ? null : classOrObject;
        Class clazz = (classOrObject instanceof Class) ? (Class) classOrObject : classOrObject.getClass();
        String[] expressions = name.split("[.]");

        Object[] result = new Object[2];
        for (int i = 0; i < expressions.length; i++) {
            int fieldType = i + 1;
            String expression = expressions[i];
            Field field = findField(clazz, expression);
            field.setAccessible(true);

            result[0] = field;
            // The owner is stored before obj advances, so result[1] is the object holding
            // result[0].
            result[1] = obj;
            if (Modifier.isStatic(field.getModifiers())) {
                clazz = field.getType();
                obj = null;
            } else {
                obj = field.get(obj);
                if (obj == null) {
                    // A null value in the middle of the path throws, while a null final field ends
                    // the walk normally with that field in result.
                    if (fieldType < expressions.length) {
                        throw new IllegalAccessException("can not getFieldValue as field '" + expression + "' value is null in '" + clazz.getName() + "'");
                    }
                    break;
                } else {
                    clazz = obj.getClass();
                }
            }
        }

        return result;
    }
    
    /**
     * Searches declared fields, private ones included, up the superclass chain; the first match
     * wins, so a subclass field hides a superclass field with the same name. Interfaces are not
     * searched.
     */
    private static Field findField(Class targetClass, String fieldName) throws NoSuchFieldException {
        Class clazz = targetClass;
        do {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }

            clazz = clazz.getSuperclass();
        } while (clazz != null);

        throw new NoSuchFieldException("field: " + fieldName);
    }
}
