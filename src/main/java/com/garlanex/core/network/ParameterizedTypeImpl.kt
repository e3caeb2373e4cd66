/*
 * Builds a ParameterizedType at runtime from a raw type, an optional owner and type arguments. The
 * constructor checks the owner and arguments and keeps its own copy of the arguments. equals
 * compares structurally against any ParameterizedType through typesEqual, and hashCode mixes the
 * arguments, raw type and owner.
 */
package com.garlanex.core.network

import java.lang.reflect.GenericArrayType
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

class ParameterizedTypeImpl(
        private val ownerType: Type?,
        private val rawType: Type,
        vararg typeArgs: Type,
) : ParameterizedType {
    private val typeArguments: Array<Type>

    init {
        // 嵌套类必须提供ownerType，顶层类不能提供
        require(rawType !is Class<*> || (ownerType == null) == (rawType.enclosingClass == null))

        for (type in typeArgs) {
            checkTypeArgument(type)
        }

        // The spread copies the vararg array, so the caller's array cannot change the stored
        // arguments.
        this.typeArguments = arrayOf(*typeArgs)
    }

    private fun checkTypeArgument(type: Type?) {
        // Primitive classes such as int are rejected; other types pass.
        require(type !is Class<*> || !type.isPrimitive)
    }

    private fun typesEqual(a: Type, b: Type): Boolean {
        if (a === b) return true

        // Each kind has its own rule; a mismatched kind or an unlisted kind falls through to
        // false.
        when (a) {
            is Class<*> -> return a == b
            is ParameterizedType -> {
                if (b !is ParameterizedType) return false
                val ownerA = a.ownerType
                val ownerB = b.ownerType
                return (ownerA === ownerB || ownerA != null && ownerA === ownerB) &&
                        a.rawType == b.rawType && a.actualTypeArguments
                        .contentEquals(b.actualTypeArguments)
            }

            is GenericArrayType ->
                if (b is GenericArrayType)
                    return typesEqual(a.genericComponentType, b.genericComponentType)
            is WildcardType ->
                if (b is WildcardType && a.upperBounds.contentEquals(b.upperBounds) &&
                        a.lowerBounds.contentEquals(b.lowerBounds)
                )
                    return true
            is TypeVariable<*> ->
                if (b is TypeVariable<*> && a.genericDeclaration === b.genericDeclaration &&
                        a.name == b.name
                )
                    return true
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        return other is ParameterizedType && typesEqual(this, other)
    }

    /**
     * Returns a clone, so callers cannot modify the stored arguments.
     */
    override fun getActualTypeArguments(): Array<Type> = typeArguments.clone()

    override fun getOwnerType(): Type? = ownerType

    override fun getRawType(): Type = rawType

    override fun hashCode(): Int {
        // XOR of argument, raw type and owner hashes, with a null owner counting as 0.
        return (this.typeArguments.contentHashCode() xor rawType.hashCode()) xor
                (ownerType?.hashCode()
                        ?: 0)
    }
}
