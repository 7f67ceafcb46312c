/*
 * Lets Gson hand each field declared exactly as ArrayList<X> to an ArrayAdapter built for X;
 * returning null for any other type tells Gson to try its next factory.
 */
package com.telnotec.celebapp.celeb.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArrayAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        try {
            if(type.getRawType() != ArrayList.class){
                return null;
            }
            final ParameterizedType ptype = (ParameterizedType) type.getType();
            final Type[] typeArguments = ptype.getActualTypeArguments();
            final Type arg = typeArguments[0];
            // A raw ArrayList fails the cast above, and ArrayList<List<String>> or a wildcard
            // fails this one; both are caught and end in null, leaving Gson's default handling.
            final Class<?> cls = (Class<?>) arg;
            return (TypeAdapter<T>) new ArrayAdapter<>(cls);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
