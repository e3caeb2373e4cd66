/*
 * Hand-built ParameterizedType that describes generic types such as DefaultAPIResponse<T> at run
 * time, so Gson can decode into them. The constructor enforces the owner rule, checks each type
 * argument and stores its own copy of the argument array. getActualTypeArguments returns a fresh
 * copy, so callers cannot change the stored arguments. equals compares structurally against any
 * ParameterizedType implementation, and hashCode mixes the same three parts, so equal instances
 * hash alike.
 */
package com.common.base.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.base.utils.CheckUtils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type ownerType;
    private final Type rawType;
    private final Type[] typeArguments;

    ParameterizedTypeImpl(@Nullable Type ownerType, @NonNull Type rawType, @NonNull Type... typeArguments) {
        // A Class nested in another class needs an owner, and a top-level Class must have none.
        // For example, Map.Entry with a null owner throws IllegalArgumentException, while
        // ResponseBodyConverter's top-level envelope classes with null pass. Owners are not
        // checked when rawType is not a Class.
        if (rawType instanceof Class<?>) {
            boolean isTopLevelClass = ((Class<?>) rawType).getEnclosingClass() == null;
            if ((ownerType == null) != isTopLevelClass) {
                throw new IllegalArgumentException();
            }
        }

        // Each argument goes through CheckUtils.checkNotNull and checkNotPrimitive before anything
        // is stored.
        for (Type typeArgument : typeArguments) {
            CheckUtils.checkNotNull(typeArgument, "typeArgument == null");
            CheckUtils.checkNotPrimitive(typeArgument);
        }

        this.ownerType = ownerType;
        this.rawType = rawType;
        // Cloning keeps later writes to the caller's varargs array from changing this type.
        this.typeArguments = typeArguments.clone();
    }

    /**
     * Compares two Type values by kind and contents; values of different kinds are unequal.
     */
    private boolean typesEqual(Type a, Type b) {
        if (a == b) {
            return true;
        }

        if (a instanceof Class) {
            // Class already specifies its owner
            return a.equals(b);
        }

        if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            Type aOwnerType = pa.getOwnerType();
            Type bOwnerType = pb.getOwnerType();
            // The identity check lets two null owners match, and the equals call handles non-null
            // owners. Raw types and argument arrays must then match element by element.
            return (aOwnerType == bOwnerType
                    || (aOwnerType != null && aOwnerType.equals(bOwnerType)))
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        }

        if (a instanceof GenericArrayType) {
            if (!(b instanceof GenericArrayType)) {
                return false;
            }
            GenericArrayType ga = (GenericArrayType) a;
            GenericArrayType gb = (GenericArrayType) b;
            // Generic arrays are equal when their component types are equal, which is checked
            // recursively.
            return typesEqual(ga.getGenericComponentType(), gb.getGenericComponentType());
        }

        if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) {
                return false;
            }
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        }

        if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) {
                return false;
            }
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // Type variables match only when they are declared by the same generic element and
            // have the same name.
            return va.getGenericDeclaration() == vb.getGenericDeclaration()
                    && va.getName().equals(vb.getName());
        }

        return false;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof ParameterizedType && typesEqual(this, (ParameterizedType) o);
    }

    @NonNull
    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @NonNull
    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // Uses the same owner, raw type and arguments that equals compares; a null owner
        // contributes 0.
        return Arrays.hashCode(typeArguments)
                ^ rawType.hashCode()
                ^ (ownerType != null ? ownerType.hashCode() : 0);
    }
}
