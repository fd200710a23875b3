package org.wcy.android.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtil {

    /**
     * The type argument at index of the nearest generic superclass of cls that has one there
     * (its raw class when the argument is itself generic); null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <K> Class<K> getGenericClassTpye(Class<?> cls, int index) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (arguments.length > index) {
                    Type argument = arguments[index];
                    if (argument instanceof ParameterizedType) {
                        argument = ((ParameterizedType) argument).getRawType();
                    }
                    if (argument instanceof Class) {
                        return (Class<K>) argument;
                    }
                }
            }
        }
        return null;
    }
}
