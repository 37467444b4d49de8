/*
 * Fills arrays from a collection while tolerating an iterator that yields a different count than
 * size reported. Both functions start from size, grow by half when the iterator keeps going, and
 * trim when it stops early. a returns a new Object array, or the shared empty array for empty
 * input. b reuses the caller's array when it fits; otherwise it allocates an array of the same
 * component type.
 */
@file:JvmName("e")

package p.n.c

import java.util.Arrays

// Kotlin implementation of Collection.toArray

@JvmField
val a: Array<Any?> = arrayOfNulls<Any>(0)

/** @suppress */
fun a(collection: Collection<*>): Array<Any?> {
    // size is only the starting capacity; the iterator decides the final length.
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by half, capped just below the maximum array size
                    var newSize = (nextIndex * 3 + 1) ushr 1
                    // Example: nextIndex 10 gives 31 ushr 1 = 15. Once the product wraps past 32
                    // bits, newSize is no larger than nextIndex, so the length jumps to the cap,
                    // or the call throws if it is already there.
                    if (newSize <= nextIndex) {
                        if (nextIndex >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator stopped early: with size 4 and two elements, the result is a
                    // length-2 copy.
                    return Arrays.copyOf(result, nextIndex)
                }
                index = nextIndex
            }
        }
    }
    return a
}

/** @suppress */
fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var index = 0
    // Empty input nulls the first slot to mark where the contents end.
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // newInstance keeps the caller's runtime component type, so the result can be cast
                // back.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by half, capped just below the maximum array size
                    var newSize = (nextIndex * 3 + 1) ushr 1
                    if (newSize <= nextIndex) {
                        if (nextIndex >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // the caller's array was large enough: terminate with null
                        array[nextIndex] = null
                        return array
                    }
                    return Arrays.copyOf(result, nextIndex)
                }
                index = nextIndex
            }
        }
        // size was nonzero but the iterator gave nothing, so this is handled like empty input.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
